/*
 * Describes one shipment of an order as Moshi decodes it from JSON, carrying fulfilment, address
 * or store pickup details, pricing, status history and vendor data as raw nullable values that
 * callers must check before use.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.product.model.PriceInfoResponse
import com.ralvilix.core.data.profile.address.model.AddressResponse
import com.ralvilix.core.data.store.model.StoreResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ShipmentResponse(
    @Json(name = "shipmentId") val shipmentId: String?,
    @Json(name = "fulfilmentType") val fulfilmentType: String?,
    @Json(name = "shippingMethod") val shippingMethod: String?,
    @Json(name = "shippingAddress") val shippingAddress: AddressResponse?,
    @Json(name = "collectionCenter") val collectionCenter: String?,
    @Json(name = "collectionCenterName") val collectionCenterName: String?,
    @Json(name = "storeDetails") val storeDetails: StoreResponse?,
    @Json(name = "priceInfo") val priceInfoResponse: PriceInfoResponse?,
    @Json(name = "history") val history: List<HistoryResponse>?,
    @Json(name = "invoiceUrl") val invoiceUrl: String? = null,
    @Json(name = "trackingUrl") val trackingUrl: String? = null,
    @Json(name = "minNoOfDaysToDeliver") val minNoOfDaysToDeliver: Int? = null,
    @Json(name = "maxNoOfDaysToDeliver") val maxNoOfDaysToDeliver: Int? = null,
    @Json(name = "marketplaceOrderId") val marketplaceOrderId: String? = null,
    @Json(name = "vendorId") val vendorId: String? = null,
    @Json(name = "vendorName") val vendorName: String? = null,
    @Json(name = "deliveryMarkedByCustomer") val deliveryMarkedByCustomer: Boolean? = null,
    @Json(name = "note") val note: String? = null,
    @Json(name = "deliveredDate") val deliveredDate: String? = null,
) : Serializable
