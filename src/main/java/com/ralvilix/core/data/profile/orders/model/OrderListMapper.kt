/*
 * Maps a list response to domain orders: a null orders list gives an empty list, and each entry
 * goes through mapOrderResponse with the brand.
 */
package com.ralvilix.core.data.profile.orders.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.order.model.mapOrderResponse
import com.ralvilix.core.domain.order.model.Order

class OrderListMapper(
    private val brandName: AppBrand,
) : ModelMapper<OrderListResponse, List<Order>> {
    override fun map(responseModel: OrderListResponse): List<Order> = responseModel.orders.orEmpty().map { mapOrderResponse(it, brandName) }
}
