/*
 * Holds one price record parsed from JSON by Moshi, mapping each key named in a @Json annotation
 * onto its property. Nested objects and arrays decode into their own model types. Every property
 * is nullable, so an absent or null key yields null instead of a parse error.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi builds an adapter for this class at compile time. Properties typed Any? take whatever JSON
 * value appears: a Map for an object, a List for an array, a Double for a number. Only offerId
 * declares a default, which is used when its key is missing.
 */
@JsonClass(generateAdapter = true)
data class PriceInfoResponse(
    @Json(name = "maxBenefitInfo")
    val maxBenefitInfo: MaxBenefitInfo?,
    @Json(name = "basePrice")
    val basePrice: Double?,
    @Json(name = "currencyCode")
    val currencyCode: Any?,
    @Json(name = "discount")
    val discount: Any?,
    @Json(name = "discountPercentage")
    val discountPercentage: Double?,
    @Json(name = "discountPercentageWithSalePrice")
    val discountPercentageWithSalePrice: Double?,
    @Json(name = "discountedSubTotal")
    val discountedSubTotal: Double?,
    @Json(name = "discountedItemSubTotal")
    val discountedItemSubTotal: Double?,
    @Json(name = "discounted")
    val discounted: Boolean?,
    @Json(name = "listPrice")
    val listPrice: Double?,
    @Json(name = "grossPrice")
    val grossPrice: Double?,
    @Json(name = "subTotal")
    val subTotal: SubTotal?,
    @Json(name = "discountedShippingCharge")
    val discountedShippingCharge: DiscountedShippingCharge?,
    @Json(name = "netPrice")
    val netPrice: Double?,
    @Json(name = "onSale")
    val onSale: Boolean?,
    @Json(name = "orderDiscountShare")
    val orderDiscountShare: Any?,
    @Json(name = "salePrice")
    val salePrice: Double?,
    @Json(name = "salePriceDiscount")
    val salePriceDiscount: Double?,
    @Json(name = "tax")
    val tax: Tax?,
    @Json(name = "singleQuantityPrice")
    val singleQuantityPrice: SingleQuantityPriceResponse?,
    @Json(name = "adjustments")
    val adjustments: List<AdjustmentResponse>?,
    @Json(name = "closenessQualifiers")
    val closenessQualifiers: List<ClosenessQualifier>?,
    @Json(name = "offerId")
    val offerId: String? = null
)
