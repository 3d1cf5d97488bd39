/*
 * Holds one city's areas, together with its code and name, all required when read from JSON.
 */
package com.ralvilix.core.data.store.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaListResponse(
    @Json(name = "areas")
    val areaResponses: List<AreaResponse>,

    @Json(name = "cityCode")
    val cityCode: String,

    @Json(name = "cityName")
    val cityName: String,
)
