/*
 * Holds one price adjustment read from JSON: its id, name and gross price, all nullable, so absent
 * fields stay null.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdjustmentResponse(
    @Json(name = "adjustmentId")
    val adjustmentId: String?,
    @Json(name = "adjustmentName")
    val adjustmentName: String?,
    @Json(name = "grossPrice")
    val grossPrice: Double?
)
