package com.ralvilix.core.data.home.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Slot asset link response entity
 */
@JsonClass(generateAdapter = true)
data class LinkResponse(
    @Json(name = "name") val name: String?,
    @Json(name = "params") val params: Map<String, String>?,
    @Json(name = "type") val type: String?,
    @Json(name = "url") val url: String?
)
