/*
 * Request body pairing a fulfilment type with shipment requests, mapped to JSON by Moshi.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShipmentRequestBody(
    @Json(name = "fulfilmentType") val fulfilmentType: String,
    @Json(name = "shipments") val shipments: List<ShipmentRequest>
)
