/*
 * Holds a subtotal's grossPrice, which may be null.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubTotal(
    @Json(name = "grossPrice")
    val grossPrice: Double?,
)
