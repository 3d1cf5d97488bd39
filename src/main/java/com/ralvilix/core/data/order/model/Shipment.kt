/*
 * Holds a shipment's ids, shipping method and new-address flag, each nullable and read or written
 * under its annotated JSON name.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Shipment(
    @Json(name = "addressId")
    val addressId: String?,
    @Json(name = "newAddress")
    val newAddress: Boolean?,
    @Json(name = "shipmentId")
    val shipmentId: String?,
    @Json(name = "shippingMethod")
    val shippingMethod: String?,
)
