/*
 * Holds a city's optional code and name under the JSON keys cityCode and cityName.
 */
package com.ralvilix.core.data.profile.address.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CityInfo(
    @Json(name = "cityCode")
    val cityCode: String?,
    @Json(name = "cityName")
    val cityName: String?,
)
