/*
 * Holds one order's totals, items, adjustments, customer contact, chosen fulfillment and payment
 * types, and shipping status as one Java-serializable value.
 */
package com.ralvilix.core.domain.order.model

import com.ralvilix.core.data.order.model.ShipmentResponse
import com.ralvilix.core.domain.product.model.Product
import java.io.Serializable

/**
 * Four properties are var and can change after construction, which alters the generated equals and
 * hashCode; serialization succeeds only if nested types such as Product are Serializable.
 */
data class Order(
    val numberOfItems: Int,
    val subTotal: Double,
    val deliveryCost: Double,
    val orderTotal: Double,
    val orderTotalToPay: Double,
    val vatPercentage: Double,
    val vatTotal: Double,
    val minOrder: Double = 100.0,
    val minFreeDelivery: Double = 500.0,
    val deliveryProgress: Int,
    val qualifiedMessage: String,
    val productList: List<Product>,
    val adjustmentList: List<Adjustment>,
    val promotionApplied: Adjustment?,
    val appliedCoupons: List<AppliedCoupon>,
    val email: String,
    val mobile: String,
    val name: String,
    var selectedFulfillmentType: FulfillmentType,
    var selectedPaymentType: PaymentType?,
    val invoiceUrl: String? = null,
    val orderTrackingUrl: String? = null,
    val id: String,
    val orderNo: String,
    val orderDate: String,
    val orderStatus: String,
    val loyaltyPointsRedeemed: Long = 0,
    val shippedTo: String? = null,
    val shippingStatusList:List<ShippingStatus>,
    var removedItemsList:List<RemovedItems>?,
    var shipments: List<ShipmentResponse>? = null
): Serializable
