/*
 * Pairs a required list of Content with an optional title.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentObject(
    @Json(name = "contents") val contents: List<Content>,
    @Json(name = "title") val title: String?
)
