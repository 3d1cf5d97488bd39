/*
 * Serializable snapshot of one product, with price, stock, variants and details, passed whole
 * between parts of the app. Java serialization works only if every nested type is Serializable
 * too. Raw stock is private and is read only through getStock.
 */
package com.ralvilix.core.domain.product.model

import com.ralvilix.core.domain.order.model.Adjustment
import java.io.Serializable

data class Product(
    val productId: String,
    val skuId: String,
    val productName: String,
    val shortDescription: String,
    val brandName: String?,
    val thumbImageUrl: String?,
    val imageList: List<String>,
    val badgeList: List<Badge?>,
    val salePrice: Double,
    val actualPrice: Double,
    val subTotalPrice: Double,
    val promotion: Promotion? = null,
    val hasMoreVariants: Boolean = false,
    val stockType: StockType,
    private val stock: Int,
    val quantitySelected: Int,
    val colorVariants: List<ColorVariant>,
    val availableForHD: Boolean,
    val availableForCnC: Boolean,
    val isInWishlist: Boolean?,
    val productDetails: ProductDetails,
    var parentCategories: List<String>,
    val adjustmentList: List<Adjustment>,
    val shareUrl: String,
    val seqNumber: Int?,
    val totalPrice: Double,
    val appSpecificData: AppSpecificData? = null
) : Serializable {

    // Stock reported to callers is capped at 100.
    fun getStock(): Int {
        // For example, stock 250 gives 100, stock 7 gives 7, and a negative value passes through
        // unchanged.
        return if(stock > 100){
            100
        } else {
            stock
        }
    }
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and a copy starts
     * again at PDP.
     */
    var productClickType: ProductClickType = ProductClickType.PDP
}
