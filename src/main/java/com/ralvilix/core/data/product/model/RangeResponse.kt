/*
 * An immutable model of a numeric range (overall bounds and selected bounds), all nullable, mapped
 * to JSON by name through Moshi.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RangeResponse(
    @Json(name = "maxValue")
    val maxValue: Double?,
    @Json(name = "minValue")
    val minValue: Double?,
    @Json(name = "selectedMaxValue")
    val selectedMaxValue: Double?,
    @Json(name = "selectedMinValue")
    val selectedMinValue: Double?
)
