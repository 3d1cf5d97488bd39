/*
 * Holds one product as it arrives in JSON, decoded by Moshi into a single immutable data class
 * with no logic of its own. Every property is nullable, so any key may come back null. Nested
 * objects such as price, variants, badges, options and delivery propositions are decoded into
 * their own response types. Several similar keys are kept side by side rather than merged: id and
 * productId, name and itemName, media, itemImageUrl and medias, and defaultSKU and skuId.
 */
package com.ralvilix.core.data.product.model

import com.ralvilix.core.data.MediaResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class at compile time. The JSON keys brandName, inWishList,
 * seqNumber, availableAddons, addons and vendorName map to properties with different names. Only
 * vendorName, deliveryProposition, shipmentId and offerId have defaults, so they become null when
 * their keys are absent.
 */
@JsonClass(generateAdapter = true)
data class ProductResponse(
    @Json(name = "id") val id: String?,
    @Json(name = "productId") val productId: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "itemName") val itemName: String?,
    @Json(name = "brandName") val brand: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "defaultSKU") val defaultSKU: String?,
    @Json(name = "skuId") val skuId: String?,
    @Json(name = "priceInfo") val priceInfo: PriceInfoResponse?,
    @Json(name = "media") val media: String?,
    @Json(name = "itemImageUrl") val itemImageUrl: String?,
    @Json(name = "medias") val medias: List<MediaResponse>?,
    @Json(name = "moreVariantsAvailable") val moreVariantsAvailable: Boolean?,
    @Json(name = "newProduct") val newProduct: Boolean?,
    @Json(name = "onlineExclusive") val onlineExclusive: Boolean?,
    @Json(name = "variants") val variants: VariantResponse?,
    @Json(name = "availableForHD") val availableForHD: Boolean?,
    @Json(name = "availableForCnc") val availableForCnc: Boolean?,
    @Json(name = "retailerExtensions") val retailerExtensions: RetailerExtensions?,
    @Json(name = "stockStatus") val stockStatus: String?,
    @Json(name = "landingPageBaseUrl") val landingPageBaseUrl: String?,
    @Json(name = "stock") val stock: Int?,
    @Json(name = "quantity") val quantity: Int?,
    @Json(name = "inWishList") val isInWishlist: Boolean?,
    @Json(name = "parentCategories") val parentCategories: List<String>?,
    @Json(name = "badges") val badges: List<BadgeResponse>?,
    @Json(name = "seqNumber") val sequenceNo: Int?,
    @Json(name = "boxContents") val boxContents: List<String>?,
    @Json(name = "productOptions") val productOptionsResponse: ProductOptionsResponse?,
    @Json(name = "availableAddons") val availableAddonsInBasket: ProductOptionsResponse?,
    @Json(name = "addons") val appliedAddons: List<ProductOptionsResponse.AppliedAddon>?,
    @Json(name = "vendorName") val shippedSoldBy: String? = null,
    @Json(name = "deliveryProposition") val deliveryProposition: List<DeliveryProposition>? = null,
    @Json(name = "minNoOfDaysToDeliver") val minNoOfDaysToDeliver: Int?,
    @Json(name = "maxNoOfDaysToDeliver") val maxNoOfDaysToDeliver: Int?,
    @Json(name = "shipmentId") val shipmentId: String? = null,
    @Json(name = "offerId") val offerId: String? = null,
)
