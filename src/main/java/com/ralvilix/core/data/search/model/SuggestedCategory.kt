/*
 * A category suggestion with a required string id and name, read from JSON keys of the same names.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestedCategory(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
)
