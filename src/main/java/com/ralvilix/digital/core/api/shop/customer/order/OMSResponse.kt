/*
 * Gson-mapped order record. It holds the order number, status and creation date, and amounts that
 * default to 0.0. Its order lines, shipments and charges default to empty lists. The JSON keys are
 * camelCase, while order_no keeps a snake_case Kotlin name.
 */
package com.ralvilix.digital.core.api.shop.customer.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OMSResponse constructor(

    @SerializedName("orderNo")
    val order_no: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("creationDate")
    val creationDate: String,

    @SerializedName("total")
    val total: Double = 0.0,

    @SerializedName("orderSubTotal")
    val orderSubTotal: Double = 0.0,

    @SerializedName("discounts")
    val discounts: Double = 0.0,

    @SerializedName("shippingTotal")
    val shippingTotal: Double = 0.0,

    @SerializedName("orderLines")
    val orderLines: ArrayList<ProductInOMS> = ArrayList(),

    @SerializedName("shipments")
    val shipments: ArrayList<ShipmentInOMS> = ArrayList(),

    @SerializedName("charges")
    val charges: ArrayList<Charges> = ArrayList()

) : Serializable
