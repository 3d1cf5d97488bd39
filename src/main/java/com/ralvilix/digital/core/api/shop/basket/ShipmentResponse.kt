/*
 * Serializable shipment model that Gson fills from a basket response; each property reads the JSON
 * key named in its SerializedName annotation, so renaming a Kotlin property does not change which
 * key it maps to.
 */
package com.ralvilix.digital.core.api.shop.basket

import com.ralvilix.digital.core.api.shop.basket.shipment.ShippingMethodResponse
import com.ralvilix.digital.core.api.shop.customer.address.Address
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ShipmentResponse (
        @SerializedName("shipment_id") val shipment_id: String,
        @SerializedName("shipping_total") val shipping_total: Double = 0.0,
        @SerializedName("shipping_method") val shipping_method: ShippingMethodResponse?,
        @SerializedName("c_requestedDeliveryDate") val requestedDeliveryDate: String?,
        @SerializedName("shipping_address") val shipping_address: Address? = null
) : Serializable
