/*
 * Builds the domain pair from an order-with-coupon reply: the order part goes through the injected
 * OrderMapper, and the coupon fields are copied one to one into a Coupon.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.order.model.Coupon
import com.ralvilix.core.domain.order.model.OrderWithCoupon

/**
 * Maps the order through the shared OrderMapper and carries the coupon outcome beside it.
 */
class OrderWithCouponMapper(
    private val orderMapper: OrderMapper
) : ModelMapper<OrderWithCouponResponse, OrderWithCoupon> {

    override fun map(responseModel: OrderWithCouponResponse): OrderWithCoupon {
        return OrderWithCoupon(
            order = orderMapper.map(responseModel.orderResponse),
            coupon = with(responseModel.couponResponse) {
                // with makes couponResponse the receiver, so couponCode, isSuccess, message and
                // errorCode are its properties, and errorCode lands in error.
                Coupon(
                    code = couponCode,
                    isSuccess = isSuccess,
                    message = message,
                    error = errorCode
                )
            }
        )
    }
}
