/*
 * Holds one area's code and name, both required when read from JSON.
 */
package com.ralvilix.core.data.store.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AreaResponse(
    @Json(name = "areaCode")
    val areaCode: String,

    @Json(name = "areaName")
    val areaName: String,
)
