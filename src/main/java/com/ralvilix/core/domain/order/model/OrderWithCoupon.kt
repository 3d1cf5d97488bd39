/*
 * Bundles an Order and a Coupon into one immutable value.
 */
package com.ralvilix.core.domain.order.model

data class OrderWithCoupon(val order: Order, val coupon: Coupon)
