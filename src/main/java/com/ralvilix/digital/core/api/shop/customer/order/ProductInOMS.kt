/*
 * Describes one product line inside a shipment, bound to JSON keys: an ID, a name, three price
 * fields, an optional image and a quantity.
 */
package com.ralvilix.digital.core.api.shop.customer.order

import com.ralvilix.digital.core.api.shop.product.Image
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When built in code, the prices and qty default to zero.
 */
data class ProductInOMS(
    @SerializedName("itemID") val itemID: String,
    @SerializedName("productName") val productName: String,
    @SerializedName("c_salesPrice") val c_salesPrice: Double = 0.0,
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("c_standartPrice") val c_standartPrice: Double = 0.0,
    @SerializedName("c_image") val c_image: Image? = null,
    @SerializedName("qty") val qty: Int = 0
) : Serializable
