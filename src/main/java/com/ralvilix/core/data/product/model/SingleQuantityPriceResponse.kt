/*
 * Carries one grossPrice, which is null when the JSON leaves it out or sends null.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SingleQuantityPriceResponse(
    @Json(name = "grossPrice")
    val grossPrice: Double?,
)
