package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.product.model.PriceInfoResponse
import com.ralvilix.core.data.product.model.ProductResponse
import com.ralvilix.core.data.product.model.RemovedItemsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The basket or order as the server returns it. Every field is nullable, so any key may be missing;
 * mapOrderResponse fills the gaps. The JSON key "priceInfo" maps to priceInfoResponse, as in
 * ShipmentResponse.
 */
@JsonClass(generateAdapter = true)
data class OrderResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "orderNo") val orderNo: String?,
    @Json(name = "orderDate") val orderDate: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "lineItems") val lineItems: List<ProductResponse>?,
    @Json(name = "priceInfo") val priceInfoResponse: PriceInfoResponse?,
    @Json(name = "balanceAmountForPayment") val balanceAmountForPayment: Double?,
    @Json(name = "shipments") val shipments: List<ShipmentResponse>?,
    @Json(name = "appliedCoupons") val appliedCoupons: List<AppliedCouponResponse>?,
    @Json(name = "payments") val payments: List<PaymentResponse>?,
    @Json(name = "shippedTo") val shippedTo: String?,
    @Json(name = "removedItems") val removedItems: List<RemovedItemsResponse>?
)
