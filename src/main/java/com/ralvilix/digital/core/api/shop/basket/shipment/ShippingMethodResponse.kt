package com.ralvilix.digital.core.api.shop.basket.shipment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The shipping_method of a basket shipment (OCAPI), e.g. {"id": "standard", "name": "Standard"}.
 * Shipment takes its id and, when present, its name.
 */
data class ShippingMethodResponse(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String?
) : Serializable
