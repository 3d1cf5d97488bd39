/*
 * Models a JSON response that pairs a coupon result with an order, read from the keys coupon and
 * order.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderWithCouponResponse(
    @Json(name = "coupon") val couponResponse: CouponResponse,
    @Json(name = "order") val orderResponse: OrderResponse
) {

    /**
     * errorCode and message may be null, while couponCode and success are required.
     */
    @JsonClass(generateAdapter = true)
    data class CouponResponse(
        @Json(name = "couponCode") val couponCode: String,
        @Json(name = "errorCode") val errorCode: String?,
        @Json(name = "message") val message: String?,
        @Json(name = "success") val isSuccess: Boolean
    )
}
