/*
 * Holds the order-list payload; both fields are nullable, so absent keys decode to null.
 */
package com.ralvilix.core.data.profile.orders.model

import com.ralvilix.core.data.order.model.OrderResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderListResponse(
    @Json(name = "totalRecords") val totalRecords: Int?,
    @Json(name = "orders") val orders: List<OrderResponse>?,
)
