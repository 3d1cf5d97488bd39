/*
 * Holds optional retailer-specific product details parsed from JSON. Every property is nullable,
 * so a missing key simply becomes null.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Two properties are renamed from their JSON keys: minimumTargetAgeTRU maps to suitableAge, and
 * GIFT_WRAP maps to hasGiftWrap.
 */
@JsonClass(generateAdapter = true)
data class RetailerExtensions(
    @Json(name = "ingredients") val ingredients: ContentObject?,
    @Json(name = "directions") val directions: ContentObject?,
    @Json(name = "keyFeatures") val keyFeatures: ContentObject?,
    @Json(name = "dimensions") val dimensions: ContentObject?,
    @Json(name = "placeOfOrigin") val placeOfOrigin: ContentObject?,
    @Json(name = "minimumTargetAgeTRU") val suitableAge: String?,
    @Json(name = "recommendedFor") val recommendedFor: List<String>?,
    @Json(name = "GIFT_WRAP") val hasGiftWrap: Boolean?
)
