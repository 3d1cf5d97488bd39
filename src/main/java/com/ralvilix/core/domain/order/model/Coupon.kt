/*
 * Carries a coupon code, a success flag, and optional message and error text.
 */
package com.ralvilix.core.domain.order.model

data class Coupon(
    val code: String,
    val isSuccess: Boolean,
    val message: String?,
    val error: String?,
)
