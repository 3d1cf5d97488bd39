/*
 * Wraps the order summary list with a fault object and a total.
 */
package com.ralvilix.digital.core.api.shop.customer.order

import com.ralvilix.digital.core.model.Fault
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The total arrives as a string, and data is nullable, so callers must null-check it.
 */
data class OrderListResponse(
    @SerializedName("fault")
    val fault: Fault,
    @SerializedName("total")
    val total: String,
    @SerializedName("data")
    val data: ArrayList<OrderListItem>? = arrayListOf()
) : Serializable
