/*
 * Holds an optional gross shipping price.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountedShippingCharge(
    @Json(name = "grossPrice") val grossPrice: Double?
)
