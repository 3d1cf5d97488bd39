package com.ralvilix.digital.core.model.product

import com.ralvilix.digital.core.api.shop.product.Hit
import java.io.Serializable

/**
 * A product as the legacy (OCAPI) screens use it, built from a search hit or basket line, or from
 * a product id alone (a product link, see UriParser). ProductDetail fills the same fields from a
 * full product document.
 */
open class Product(hit: Hit) : Serializable {

    var id: String = hit.product_id
    var name: String = hit.product_name
    var imageUrls: ArrayList<String> = ArrayList()
    var originalImage: String? = hit.dImage?.dis_base_link
    var stockLevel: Int = 0
    var sellingPrice: Double = hit.c_salesPrice
    var actualPrice: Double = hit.c_standartPrice

    /**
     * The quantity of a basket line; 0 for a search hit.
     */
    var quantity: Int = hit.quantity
    var badge: ProductBadge? = null
    var productOptionList: ArrayList<ProductOption> = ArrayList()

    /**
     * True when the product can be both delivered and collected (delivery type "ALL").
     */
    var bothDeliveryType: Boolean = hit.c_deliveryType == "ALL"
    var promotion: ArrayList<ProductPromotion> = ArrayList()

    /**
     * "min - max" in whole units for a product whose variants differ in price, else null.
     */
    var priceRange: String? = null
    var inWishList: Boolean = hit.c_isInWishList
    var orderLimitPerUser: String? = null

    init {
        (hit.dImage?.link ?: hit.image?.link)?.let { imageUrls.add(it) }
        @Suppress("UNCHECKED_CAST")
        (hit.c_inventoryDetails as? Map<String, Any?>)?.let { stockLevel = getStockLevel(it) }
        hit.c_promotionDetails?.promotions?.forEach {
            promotion.add(ProductPromotion(it.id, it.message))
        }
        hit.c_priceRange?.let { priceRange = "${it.min.toInt()} - ${it.max.toInt()}" }
    }

    /**
     * A product known only by its id, e.g. from a "/product/<id>" link.
     */
    constructor(productId: String) : this(Hit(product_id = productId))

    /**
     * Where the inventory record lies in the given document; a hit's c_inventoryDetails is the
     * record itself.
     */
    open fun getInventoryMap(map: Map<String, Any?>): Map<String, Any?>? {
        return map
    }

    /**
     * The stock_level of the document's inventory record (OCAPI sends it as a number), 0 when there
     * is none.
     */
    fun getStockLevel(map: Map<String, Any?>): Int {
        return (getInventoryMap(map)?.get("stock_level") as? Number)?.toInt() ?: 0
    }
}
