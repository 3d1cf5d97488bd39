/*
 * Lists a customer's orders with a GET on the customer endpoint plus /orders. An OrderListResponse
 * without a fault goes to onResult. There each entry becomes an Order, newest first, and the list
 * is handed to onFetch. Faults, error objects and unexpected replies end in onError.
 */
package com.ralvilix.digital.core.api.shop.customer.order

import android.content.Context

import com.ralvilix.digital.core.api.shop.customer.GetCustomerAPI
import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.model.customer.Order

abstract class GetOrdersAPI(c: Context, customerId: String) : GetCustomerAPI(c, customerId) {

    override fun getReturnDataType(): Class<Any> =
        OrderListResponse::class.java as Class<Any>

    override fun getRequestMethod(): String =
        "GET"

    override fun getSubApiDetail(): String =
        "/orders"

    abstract fun onFetch(list: ArrayList<Order>)

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is OrderListResponse) {
            if (anObject.fault != null) {
                // Faults here are reported through the shared onError path with the fault value
                // itself.
                onError(anObject.fault)
            } else {
                onResult(anObject)
            }
        } else if (anObject is Error) {
            onError(anObject.message)
        } else {
            onError("Response not found! $anObject")
        }
    }

    override fun onResult(item: Any?) {
        if (item is OrderListResponse) {
            val list = ArrayList<Order>()
            // Null data still leads to an onFetch call, with an empty list.
            if (item.data != null) {
                // newest orders first
                for (order in item.data!!.sortedWith(compareByDescending<OrderListItem> { it.creation_date })) {
                    list.add(Order(order))
                }
            }
            // The subclass receives a new list copied from the sorted one.
            onFetch(ArrayList(list))
        }
    }
}
