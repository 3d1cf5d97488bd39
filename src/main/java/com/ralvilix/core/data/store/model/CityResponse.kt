package com.ralvilix.core.data.store.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds one city's code and name, both required non-null strings in JSON.
 */
@JsonClass(generateAdapter = true)
data class CityResponse(
    @Json(name = "cityCode")
    val cityCode: String,
    @Json(name = "cityName")
    val cityName: String
)
