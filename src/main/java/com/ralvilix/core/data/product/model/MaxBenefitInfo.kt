/*
 * Holds badge, callout and discount fields; only calloutMessage is non-null, and the untyped
 * promotion decodes into Moshi's generic maps, lists or primitives.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaxBenefitInfo(
    @Json(name = "badge") val badge: String?,
    @Json(name = "calloutMessage") val calloutMessage: String,
    @Json(name = "discountPercentage") val discountPercentage: Double?,
    @Json(name = "promotion") val promotion: Any? // Object or null
)
