package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.order.model.Order

class OrderMapper(
    private val brandName: AppBrand
) : ModelMapper<OrderResponse, Order> {

    /**
     * Every order is mapped with the brand fixed when this mapper was built.
     */
    override fun map(responseModel: OrderResponse): Order {
        return mapOrderResponse(responseModel, brandName)
    }
}
