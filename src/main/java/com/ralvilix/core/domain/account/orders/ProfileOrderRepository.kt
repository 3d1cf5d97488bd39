/*
 * Declares the order history reads: one page of orders filtered by status and locale, and one
 * order's details by number.
 */
package com.ralvilix.core.domain.account.orders

import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.order.model.Order

interface ProfileOrderRepository {
    suspend fun getProfileOrders(status: String, locale: String, pageNumber: Int): Result<List<Order>>

    suspend fun getOrderDetails(orderNumber: String): Result<Order>
}
