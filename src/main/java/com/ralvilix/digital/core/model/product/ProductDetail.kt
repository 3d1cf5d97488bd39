/*
 * Builds a product detail from a loosely typed map, such as parsed JSON, by reading each field in
 * the init block. Values are cast to lists, maps, doubles and booleans even though the map is
 * declared with String values. Static helpers extract images, numbered item lists and options, and
 * private helpers build the price range, promotions and variants. Variant building turns nested
 * maps into typed objects through Gson and links color and size values to product ids. It keeps
 * partial results if a cast fails.
 */
package com.ralvilix.digital.core.model.product

import com.ralvilix.digital.core.api.shop.product.Hit
import com.google.gson.Gson
import kotlin.math.roundToInt

open class ProductDetail(_map: Map<String, String>) : Product(Hit()) {

    companion object {
        /**
         * Returns the "dis_base_link" of the first image in the first image group. Returns null
         * when image_groups is absent or the first group's image list is empty.
         */
        fun getOriginalImage(map: Map<String, String>): String? {
            if (map["image_groups"] != null) {
                // Only the first image group is read, and any later groups are ignored.
                val imageGroups = (map["image_groups"] as List<Any>)[0] as Map<String, String>
                val images = imageGroups["images"] as List<Any>
                // only the first image is used
                for (image in images) {
                    return (image as Map<String, String>)["dis_base_link"]
                }
            }
            return null
        }

        /**
         * Collects the "link" of every image in the first group and skips images that lack one.
         * Returns an empty list when image_groups is absent.
         */
        fun getImageList(map: Map<String, String>): ArrayList<String> {
            if (map["image_groups"] != null) {
                val imageGroups = (map["image_groups"] as List<Any>)[0] as Map<String, String>
                val images = imageGroups["images"] as List<Any>
                val imageList = ArrayList<String>()
                for (image in images) {
                    (image as Map<String, String>)["link"]?.let { imageList.add(it) }
                }
                return imageList
            }
            return ArrayList<String>()
        }

        // collects the values stored under key1 .. key12
        fun addItems(map: Map<String, String>, key: String): ArrayList<String> {
            val keyFeatureList = ArrayList<String>()
            // Missing numbers are skipped rather than stopping the loop, so c_keyFeature1 and
            // c_keyFeature3 give a two-item list in that order. Keys numbered above 12 are never
            // read.
            for (i in 1..12) {
                val item = map[key + i]
                if (item != null) {
                    keyFeatureList.add(item)
                }
            }
            return keyFeatureList
        }

        /**
         * Wraps each options entry in a ProductOption and keeps only those with a non-blank title.
         * Returns an empty list when options is absent.
         */
        fun addOptionsInProduct(map: Map<String, String>): ArrayList<ProductOption> {
            val productOptionList = ArrayList<ProductOption>()
            if (map["options"] != null) {
                val varList = map["options"] as ArrayList<Map<String, String>>

                for (vars in varList) {
                    val option = ProductOption(vars)
                    if (!option.title.isNullOrBlank()) {
                        productOptionList.add(option)
                    }
                }
            }
            return productOptionList
        }
    }

    /**
     * Overrides Product's lookup. "inventory" takes precedence over "c_inventoryDetails", and the
     * result is null when neither key is present.
     */
    override fun getInventoryMap(map: Map<String, Any?>): Map<String, Any?>? {
        if (map["inventory"] != null) {
            return map["inventory"] as Map<String, Any?>
        } else if (map["c_inventoryDetails"] != null) {
            return map["c_inventoryDetails"] as Map<String, Any?>
        }
        return null
    }

    var hasGiftWrapping = false
    var brandName: String
    var keyFeatureList: ArrayList<String> = ArrayList()
    var whatsInTheBoxList: ArrayList<String> = ArrayList()
    /**
     * Declared above the init block so it is assigned before init reads it, because Kotlin runs
     * property initializers and init blocks in source order.
     */
    private val map: Map<String, String> = _map
    var minimumAge: String? = ""
    var recommendedForList: ArrayList<String>? = ArrayList()
    var variantsDetails: VariantsDetails

    init {
        // Missing or blank ids and names become empty strings, not null.
        id = if (map["id"].isNullOrBlank()) "" else map["id"]!!
        name = if (map["name"].isNullOrBlank()) "" else map["name"]!!

        brandName = if (map["c_displayBrand"].isNullOrBlank()) "" else map["c_displayBrand"]!!
        imageUrls = getImageList(map)
        originalImage = getOriginalImage(map)
        stockLevel = getStockLevel(map)
        // Prices are expected as Double values in the map, and a missing price becomes 0.0.
        sellingPrice = map["c_salesPrice"] as Double? ?: 0.0
        actualPrice = map["c_standartPrice"] as Double? ?: 0.0
        keyFeatureList = addItems(map, "c_keyFeature")
        whatsInTheBoxList = addItems(map, "c_whatsInTheBox")
        val productBadge = ProductBadge(map)
        // A badge is kept only when its title is non-blank. Otherwise badge stays null.
        badge = if (productBadge.title.isNullOrBlank()) null else productBadge
        productOptionList = addOptionsInProduct(map)

        // Unlike brandName, a blank minimum age becomes null rather than "".
        minimumAge = if (map["c_minimumTargetAgeTRU"].isNullOrBlank()) null else map["c_minimumTargetAgeTRU"]!!

        // Calling equals on the nullable value gives false when the key is missing, and true only
        // for the exact text "ALL".
        bothDeliveryType = map["c_DEL_TYPE"].equals("ALL")

        recommendedForList = addItems(map, "c_recommendedFor")

        promotion = addProductPromotions(map)

        // Must be assigned here because the property has no initializer.
        variantsDetails = addProductVariants(map)

        priceRange = getPriceRange(map)

        inWishList = map["c_isInWishList"] as Boolean? ?: false
        // The Double is rounded before conversion, so 4.6 gives "5" and 5.0 gives "5". A missing
        // value gives null.
        orderLimitPerUser = (map["c_productMaxQuantity"] as Double?)?.roundToInt()?.toString()
    }

    /**
     * Builds a range only when price_max exists, and each bound is truncated. For example, price
     * 10.99 and price_max 25.5 give "10 - 25", and a missing price gives "0 - 25".
     */
    private fun getPriceRange(map: Map<String, String>): String? {
        return if (map["price_max"] != null) {
            val price = map["price"] as Double? ?: 0.0
            val priceMax = map["price_max"] as Double? ?: 0.0
            "${price.toInt()} - ${priceMax.toInt()}"
        } else null
    }

    private fun addProductVariants(map: Map<String, String>): VariantsDetails {
        val colorList = ArrayList<Color>()
        val sizeList = ArrayList<Size>()
        val selectedColorId: String
        var selectedColorName = ""
        // Without variants, the result has empty color and size lists and empty selected name and
        // id.
        if (map["variants"] == null) return VariantsDetails(
            colorList, sizeList, selectedColorName,
            ""
        )
        val gson = Gson()
        val attributeList = ArrayList<Attribute>()
        val swatchList = ArrayList<Swatch>()
        val colorVariantList = ArrayList<Variant>()
        val sizeVariantList = ArrayList<Variant>()
        selectedColorId = map["c_color"] ?: ""
        // Each list key that is missing defaults to an empty list before the cast.
        try {
            val attributeVariants =
                (map["variation_attributes"] ?: ArrayList<Any>()) as ArrayList<Map<String, String>>
            val swatchVariants =
                (map["c_colors"] ?: ArrayList<Any>()) as ArrayList<Map<String, String>>
            val colorVariantVariants =
                (map["variation_groups"] ?: ArrayList<Any>()) as ArrayList<Map<String, String>>
            val sizeVariantVariants =
                (map["variants"] ?: ArrayList<Any>()) as ArrayList<Map<String, String>>

            for (variant in attributeVariants) {
                val values = variant["values"] as ArrayList<Map<String, String>>

                val currentVal = ArrayList<AttributeValue>()
                for (value in values) {
                    // Gson round-trips each plain map through a JSON tree to fill a typed
                    // AttributeValue.
                    currentVal.add(
                        gson.fromJson(
                            gson.toJsonTree(value),
                            AttributeValue::class.java
                        )
                    )
                }
                attributeList.add(
                    Attribute(
                        variant["id"] as String,
                        variant["name"] as String, currentVal
                    )
                )
            }
            for (color in swatchVariants) {
                val valueString = gson.toJsonTree(color)
                val colorJson = gson.fromJson(valueString, Swatch::class.java)
                swatchList.add(colorJson)
            }
            for (color in colorVariantVariants) {
                val colorVariant = gson.fromJson(gson.toJsonTree(color), Variant::class.java)
                colorVariantList.add(colorVariant)
            }
            for (size in sizeVariantVariants) {
                sizeVariantList.add(gson.fromJson(gson.toJsonTree(size), Variant::class.java))
            }

            // maps color and size values to the matching product id
            val styleIdMatchedValues = HashMap<String?, String?>()
            // Colors and sizes share one map keyed by value. A size value equal to a color value
            // overwrites the color's product id, and among equal values the last variant wins.
            for (colorVariant in colorVariantList) {
                styleIdMatchedValues[colorVariant.variationValues.color] =
                    colorVariant.productId
            }
            for (sizeVariant in sizeVariantList) {
                styleIdMatchedValues[sizeVariant.variationValues.size] = sizeVariant.productId
            }

            // for size
            for (attribute in attributeList) {
                // Only the attribute with id "size" yields Size entries, in that attribute's value
                // order. A value with no matching variant gets product id "" and normally a price
                // of 0.0.
                if (attribute.id == "size") {
                    for (i in attribute.values) {
                        val productId = styleIdMatchedValues[i.value] ?: ""
                        // The price comes from the first size variant whose product id matches.
                        val sizePrice = sizeVariantList.find { currentVariant ->
                            currentVariant.productId == productId
                        }?.price ?: 0.0
                        sizeList.add(
                            Size(
                                i.name,
                                i.value,
                                i.orderable,
                                productId,
                                sizePrice
                            )
                        )
                    }
                }
            }

            for (color in swatchList) {
                // When several swatches match the selected id, the last one sets the name. With no
                // match, the name stays "".
                if (color.swatchColorValue.swatchId == selectedColorId) {
                    selectedColorName = color.swatchColorValue.swatchName
                }
                val id = styleIdMatchedValues[color.swatchColorValue.swatchId] ?: ""
                // Strips one leading slash, so "/img/red.png" becomes "img/red.png".
                val url = color.swatchUrl.removePrefix("/")
                colorList.add(
                    Color(
                        color.swatchColorValue.swatchName,
                        color.swatchColorValue.swatchId,
                        url,
                        color.isOrderable,
                        id
                    )
                )
            }

            return VariantsDetails(colorList, sizeList, selectedColorName, selectedColorId)

        } catch (e: ClassCastException) {
            // unexpected payload shape: fall back to what was collected so far
        }

        // Reached only after a ClassCastException. Colors and sizes added before the failure are
        // kept, but the selected color name and id are blanked.
        return VariantsDetails(colorList, sizeList, "", "")
    }

    private fun addProductPromotions(_map: Map<String, String>): ArrayList<ProductPromotion> {
        return if (_map["product_promotions"] != null) {
            val productPromotionsList = _map["product_promotions"] as ArrayList<Map<String, String>>
            val productPromotions = ArrayList<ProductPromotion>()
            for (promotion in productPromotionsList) {
                // An entry is kept when it has either an id or a message. The field that is
                // missing is stored as null.
                if (promotion["promotion_id"] != null || promotion["callout_msg"] != null) {
                    val productPromotion = ProductPromotion()
                    productPromotion.id = promotion["promotion_id"]
                    productPromotion.message = promotion["callout_msg"]
                    productPromotions.add(productPromotion)
                }
            }
            productPromotions
        } else ArrayList()
    }
}
