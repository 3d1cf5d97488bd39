package com.ralvilix.core.data.store.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds a parsed city list: the JSON key cities maps to cityResponses, and the other keys keep
 * their names.
 */
@JsonClass(generateAdapter = true)
data class CityListResponse(
    @Json(name = "cities")
    val cityResponses: List<CityResponse>,
    @Json(name = "countryCode")
    val countryCode: String,
    @Json(name = "countryName")
    val countryName: String
)
