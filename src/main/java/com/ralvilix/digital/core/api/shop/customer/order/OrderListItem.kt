/*
 * Holds one order summary taken from the order list response. Gson fills each property from its
 * SerializedName key, and Java serialization covers the whole object, including the nested
 * delivery details.
 */
package com.ralvilix.digital.core.api.shop.customer.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Silences the naming inspection, since the property names repeat the JSON keys as they stand.
 */
@Suppress("PropertyName")
data class OrderListItem(
    @SerializedName("creation_date")
    val creation_date: String,
    @SerializedName("customer_name")
    val customer_name: String,
    @SerializedName("order_no")
    val order_no: String,
    @SerializedName("order_total")
    val order_total: Double,
    @SerializedName("c_status")
    val c_status: String,
    @SerializedName("c_item_count")
    val c_item_count: Int,
    @SerializedName("c_deliveryDetails")
    val c_deliveryDetails: DeliveryDetails?,
    @SerializedName("c_isScanAndGo")
    val c_isScanAndGo: Boolean? = false,
    @SerializedName("c_collectionTime")
    val c_collectionTime: String? = null
) : Serializable
