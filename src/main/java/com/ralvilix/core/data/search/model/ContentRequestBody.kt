/*
 * The request payload carries a single url under the JSON key url.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentRequestBody(
    @Json(name = "url") val url: String
)
