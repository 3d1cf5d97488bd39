/*
 * Holds one product entry parsed from JSON by Gson, covering identifiers, several price figures,
 * images, badges, basket-line details such as quantity and shipment, promotion data and selected
 * variants. Each property takes its value from the JSON key named in its annotation, which is not
 * always the property name: for example, key "image" fills dImage while "c_image" fills image.
 * Because every constructor parameter has a default, Kotlin emits a no-argument constructor, so
 * keys missing from the JSON keep those defaults.
 */
package com.ralvilix.digital.core.api.shop.product

import com.ralvilix.digital.core.api.shop.basket.PriceAdjustmentResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover every field, including the three var fields
 * c_promotionDetails, hitType and representedProduct, so reassigning one after parsing changes
 * equality and hash. Serializable only marks this class; writing an instance succeeds only if
 * every nested object is serializable too, including whatever runtime value c_inventoryDetails
 * holds.
 */
data class Hit(
    @SerializedName("product_id")
    val product_id: String = "",

    @SerializedName("item_id")
    val item_id: String = "",

    @SerializedName("product_name")
    val product_name: String = "",


    @SerializedName("gift_message")
    val gift_message: String? = null,

    @SerializedName("c_salesPrice")
    val c_salesPrice: Double = 0.0,
    @SerializedName("c_standartPrice")
    val c_standartPrice: Double = 0.0,

    @SerializedName("price")
    val price: Double = 0.0,

    @SerializedName("price_after_item_discount")
    val price_after_item_discount: Double = 0.0,

    @SerializedName("price_after_order_discount")
    val price_after_order_discount: Double? = 0.0,




    @SerializedName("c_image")
    val image: Image?=null,

    @SerializedName("image")
    val dImage: DImage?=null,

    @SerializedName("image_groups")
    val image_groups: ArrayList<String> =arrayListOf(),

    @SerializedName("c_badge")
    val custom_badge:String = "",

    @SerializedName("c_isNew")
    val new_badge:String = "",

    @SerializedName("c_WOW")
    val wow_badge:String = "",
    @SerializedName("c_EXCLUSIVE")
    val exclusive_badge:String = "",



    @SerializedName("c_newLowerPrice")
    val lower_badge:Boolean = false,

    @SerializedName("c_isInWishList")
    val c_isInWishList:Boolean = false,

    @SerializedName("shipment_id")
    val shipment_id:String = "",

    @SerializedName("quantity")
    val quantity:Int = 0,
    @SerializedName("c_inventoryDetails")
    val c_inventoryDetails:Any?=null,

    @SerializedName("c_deliveryType")
    val c_deliveryType:String?=null,

    @SerializedName("option_items")
    val option_items: ArrayList<OptionItem> =arrayListOf(),

    @SerializedName("price_adjustments")
    val priceAdjustments: ArrayList<PriceAdjustmentResponse>? = null,

    @SerializedName("c_promotionDetails")
    var c_promotionDetails: PromotionDetails? = null,

    @SerializedName("hit_type")
    var hitType: String = "",

    @SerializedName("represented_product")
    var representedProduct: RepresentedProduct?=null ,

    @SerializedName("c_selectedColor")
    val selectedColor: CommonVariant? = null,

    @SerializedName("c_selectedSize")
    val selectedSize: CommonVariant? = null,

    @SerializedName("c_priceRange")
    val c_priceRange:CustomPriceRange?=null,

    @SerializedName("c_color")
    val c_color:String?=null,

    @SerializedName("c_size")
    val c_size:String?=null,

    @SerializedName("c_shortDescription")
    val c_shortDescription:String?=null

): Serializable
