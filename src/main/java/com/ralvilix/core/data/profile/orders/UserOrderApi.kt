/*
 * Declares the Retrofit GET endpoints for the user's paged order list and for one order's details,
 * both wrapped in the shared response envelope.
 */
package com.ralvilix.core.data.profile.orders

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.order.model.OrderResponse
import com.ralvilix.core.data.profile.orders.model.OrderListResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UserOrderApi {
    @GET("users/orders")
    suspend fun getMyOrders(
        @Query(value = "status", encoded = true) status: String,
        @Query(value = "locale", encoded = true) locale: String,
        @Query(value = "page", encoded = true) page: Int,
        @Query(value = "size", encoded = true) size: Int = 20,
    ): MozComResponseEntity<OrderListResponse>

    /**
     * orderNo fills the {orderNo} path segment and is URL-encoded by default.
     */
    @GET("users/orders/{orderNo}")
    suspend fun getOrderDetails(
        @Path("orderNo") orderNo: String,
    ): MozComResponseEntity<OrderResponse>
}
