/*
 * Groups the product lines of one shipment with an optional invoice number.
 */
package com.ralvilix.digital.core.api.shop.customer.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor.
 */
data class ShipmentInOMS(
    @SerializedName("shipmentLines")
    val shipmentLines: ArrayList<ProductInOMS> = ArrayList(),
    @SerializedName("invoiceNo")
    var invoiceNo: String? = null
) : Serializable
