/*
 * Holds a tax percentage and a tax amount from JSON, and either may be null.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tax(
    @Json(name = "taxPercentage")
    val taxPercentage: Double?,
    @Json(name = "amount")
    val amount: Double?,
)
