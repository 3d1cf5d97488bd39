/*
 * Holds a coupon code, its promotion title, and both a discount amount and a discount percentage.
 */
package com.ralvilix.core.domain.order.model

import java.io.Serializable

data class AppliedCoupon(
    val couponCode: String,
    val promotionTitle: String,
    val discountAmount: Double,
    val discountPercentage: Double
) : Serializable
