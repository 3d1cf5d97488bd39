/*
 * Holds a coupon-application response parsed by Moshi through a generated adapter. Each field
 * reads the JSON key of the same name, and only message may be null, so a missing required key
 * fails parsing.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppliedCouponResponse(
    @Json(name = "couponCode")val couponCode: String,
    @Json(name = "couponId") val couponId: String,
    @Json(name = "discountAmount") val discountAmount: Double,
    @Json(name = "discountPercentage") val discountPercentage: Double,
    @Json(name = "message")val message: String?,
    @Json(name ="promotionId") val promotionId: String,
    @Json(name = "promotionTitle") val promotionTitle: String
)
