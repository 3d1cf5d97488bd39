/*
 * Holds a shop basket or order response as parsed by Gson. Each constructor property is bound to a
 * JSON key through @SerializedName, covering totals, shipments, product and coupon items, payment
 * instruments, addresses, promotions and an optional fault. The class has no logic of its own:
 * callers read the fields after parsing. It implements java.io.Serializable so instances can go
 * through Java serialization.
 */
package com.ralvilix.digital.core.api.shop.basket

import com.ralvilix.digital.core.api.shop.StoreResult
import com.ralvilix.digital.core.api.shop.customer.CustomerDetailsResponse
import com.ralvilix.digital.core.api.shop.customer.address.Address
import com.ralvilix.digital.core.api.shop.customer.order.OMSResponse
import com.ralvilix.digital.core.api.shop.customer.payment.CardResponse
import com.ralvilix.digital.core.api.shop.product.Hit
import com.ralvilix.digital.core.model.Fault
import com.ralvilix.digital.core.model.Flash
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Several Kotlin names differ from their JSON keys (flash, freeDelivery,
 * loyaltyApplicablePromotions), so the key decides what gets filled, not the property name. The
 * default values apply only when this constructor runs. Gson creates classes that lack a
 * no-argument constructor by allocation, so a key missing from the JSON leaves its field null, 0.0
 * or false. Java serialization of an instance works only if every non-null nested value is also
 * Serializable.
 */
data class BasketResponse(
    @SerializedName("fault") val fault: Fault?,
    @SerializedName("_type") val _type: String,
    @SerializedName("customer_info") val customer_info: CustomerDetailsResponse?,
    @SerializedName("customer_name") val customer_name: String? = null,
    @SerializedName("_flash") val flash: ArrayList<Flash> = arrayListOf(),
    @SerializedName("basket_id") val basket_id: String?,
    @SerializedName("tax_total") val tax_total: Double = 0.0,
    @SerializedName("order_total") val order_total: Double = 0.0,
    @SerializedName("product_sub_total") val product_sub_total: Double = 0.0,
    @SerializedName("shipping_total") val shipping_total: Double = 0.0,
    @SerializedName("price_adjustments") val price_adjustments: List<PriceAdjustmentResponse>?,
    @SerializedName("shipments") val shipments: ArrayList<ShipmentResponse> = arrayListOf(),
    @SerializedName("c_store_list") val c_store_list: ArrayList<StoreResult>? = arrayListOf(),
    @SerializedName("order_no") val order_no: String?,
    @SerializedName("creation_date") val creation_date: String,
    @SerializedName("billing_address") val billing_address: Address?,
    @SerializedName("payment_instruments") val payment_instruments: ArrayList<CardResponse> = arrayListOf(),
    @SerializedName("product_items") val product_items: ArrayList<Hit>? = arrayListOf(),
    @SerializedName("coupon_items") val coupon_items: List<AppliedCoupon>?,
    @SerializedName("order_price_adjustments") val order_price_adjustments: ArrayList<PriceAdjustmentResponse>? = arrayListOf(),
    @SerializedName("c_omsData") val c_omsData: OMSResponse? = null,
    @SerializedName("c_cartAmountThreshold") val c_cartAmountThreshold: Double = 0.0,
    @SerializedName("c_orderDeliveryDate") val c_orderDeliveryDate: String? = "",
    @SerializedName("c_approachingDiscountData") val freeDelivery: FreeDeliveryPromotion?,
    @SerializedName("c_loyaltyApplicablePromotions") val loyaltyApplicablePromotions: ArrayList<LoyaltyApplicablePromotions>? = arrayListOf(),
    @SerializedName("c_isScanAndGo") val c_isScanAndGo: Boolean? = false,
    @SerializedName("c_collectionTime") val c_collectionTime : String?=null
) : Serializable
