/*
 * Turns domain objects into Firebase Analytics item bundles and parameter maps. getProductBundle
 * does the core work: it fills one item Bundle with id, name, a category path looked up in
 * AnalyticsUtil.mapCategories, variant, brand, price, currency, quantity and coupon. The order and
 * list helpers put one such bundle per product into an ArrayList under Param.ITEMS.
 * getSelectedItem reduces a UI object to a type label and an identifier.
 */
package com.ralvilix.digital.core.util.analytics.util

import android.os.Bundle
import com.ralvilix.core.domain.brand.model.Brand
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.product.model.ColorVariant
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.Sort
import com.ralvilix.core.utils.extension.getEmpty
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger.AnalyticsUtil
import com.google.firebase.analytics.FirebaseAnalytics

object FirebaseUtil {



    /**
     * Quantity is left out only when isSelectItem and isViewItem are both true; either flag alone
     * still writes it. Currency is always "AED".
     */
    fun getProductBundle(product : Product, isSelectItem : Boolean = false, isViewItem : Boolean = false) =  Bundle().apply {
        putString(FirebaseAnalytics.Param.ITEM_ID, product.productId)
        putString(FirebaseAnalytics.Param.ITEM_NAME, product.productName)

        //determine categories..
        var category  = String.getEmpty()
        var category1  = String.getEmpty()
        var category2  = String.getEmpty()

        if (product.parentCategories.isNotEmpty()) {

            var safeCategory: AnalyticsUtil.ProductCategory? = null

            // The loop does not stop at a match, so the last listed parent id present in
            // mapCategories wins. For example, with parents [A, B] both mapped, B is used.
            product.parentCategories.forEach { categoryId ->

                if (AnalyticsUtil.mapCategories.containsKey(categoryId)) {
                    safeCategory = AnalyticsUtil.mapCategories[categoryId]
                }
            }

            // number of ancestor levels found above the matched category
            var position = 0

            safeCategory?.let { productCategory ->
                category2 = productCategory.categoryName

                val safeParent = productCategory.parentCategory
                if (safeParent != null) {


                    category1 = safeParent.categoryName
                    val safeGrandParent = safeParent.parentCategory
                    if (safeGrandParent != null) {
                        category = safeGrandParent.categoryName
                        position = 2
                    } else {
                        position = 1
                    }
                }
            }

            // The topmost known level always goes into ITEM_CATEGORY. For example, Home > Kitchen
            // > Pans gives CATEGORY=Home, CATEGORY2=Kitchen, CATEGORY3=Pans. A path of Kitchen >
            // Pans fills only the first two.
            if (position > 1){
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, category1)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY3, category2)

            }else if (position == 1){
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category1)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, category2)
            }else{
                // If no parent id matched mapCategories, this writes category2's initial
                // String.getEmpty() value, not "NA".
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category2)
            }

        } else {
            // Only a product with no parent categories at all gets "NA".
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "NA")
        }


        // Only the first color variant is reported. With no variants the key is absent rather than
        // "NA".
        if (product.colorVariants.isNotEmpty()) {
            putString(
                FirebaseAnalytics.Param.ITEM_VARIANT,
                product.colorVariants.first().variantName
            )

        }
        putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brandName ?: "NA")
        putDouble(FirebaseAnalytics.Param.PRICE, product.salePrice)
        putString(FirebaseAnalytics.Param.CURRENCY, "AED")

        if (!(isSelectItem.and(isViewItem)))
            putLong(FirebaseAnalytics.Param.QUANTITY, product.quantitySelected.toLong())

        // COUPON carries the promotion message. It falls back to "NA" when there is no promotion
        // or its message is null or empty.
        product.promotion?.let { promotionData  ->

            if (promotionData.message.isNullOrEmpty().not()){
                putString(FirebaseAnalytics.Param.COUPON, promotionData.message.safeGet())
            }else{
                putString(FirebaseAnalytics.Param.COUPON, "NA")
            }

        } ?: run {
            putString(FirebaseAnalytics.Param.COUPON, "NA")
        }

    }

    /**
     * Out-of-stock details as a map with nullable values. The category comes from
     * AnalyticsUtil.getCategoryName, not the hierarchy logic above. The variant falls back to
     * "NA", and the brand passes through safeGet.
     */
    fun getOutOfStockBundleMap(product : Product) = mapOf<String, Any?>(
        "OOS_ITEM_ID" to product.productId,
        "OOS_ITEM_NAME" to product.productName,
        "OOS_ITEM_CATEGORY" to AnalyticsUtil.getCategoryName(product),
        "OOS_ITEM_VARIANT" to if (product.colorVariants.isNotEmpty()) product.colorVariants.first().variantName else "NA",
        "OOS_ITEM_BRAND" to product.brandName.safeGet(),
        "OOS_PRICE" to product.salePrice
    )

    /**
     * Each product bundle uses the default flags, so quantity is included. COUPON is the code
     * list's toString, for example "[SAVE10, FREE]", or String.getEmpty() when no coupons are
     * applied.
     */
    fun getOrderBundleMap(order : Order): Map<String, Any> {
        val productBundleList = arrayListOf<Bundle>()
        order.productList.forEach { product ->
            productBundleList.add(
                FirebaseUtil.getProductBundle(product)
            )
        }

        var safeCouponList = String.getEmpty()
        if (order.appliedCoupons.isNotEmpty()) {
            safeCouponList =
                order.appliedCoupons.map { coupon -> coupon.couponCode }.toString()
        }

        return mapOf(
            FirebaseAnalytics.Param.ITEMS to productBundleList,
            FirebaseAnalytics.Param.COUPON to safeCouponList,
        )
    }

    /**
     * The same item list as getOrderBundleMap, without the coupon entry.
     */
    fun getProductsBundle(productList : List<Product>): Map<String, Any> {
        val productsBundleList = arrayListOf<Bundle>()
        productList.forEach { product ->
            productsBundleList.add(getProductBundle(product))
        }
        return mapOf(
            FirebaseAnalytics.Param.ITEMS to productsBundleList
        )
    }

    /**
     * Each bundle gets a zero-based "index" added after it is built, so the third product carries
     * index 2.
     */
    fun getProductBundleWithIndex(productList : List<Product>): Map<String, Any> {
        val productsBundleList = arrayListOf<Bundle>()
        productList.forEachIndexed { index, product ->
            val newBundle = FirebaseUtil.getProductBundle(product).apply {
                putInt("index", index)
            }

            productsBundleList.add(newBundle)
        }
        return mapOf(
            FirebaseAnalytics.Param.ITEMS to productsBundleList
        )
    }
    /**
     * Returns the type label first and the identifier second. The when takes the first branch
     * whose type check matches, so order matters if these types ever overlap.
     */
    fun getSelectedItem(item : Any): Pair<String, String> {
        var itemType = ""
        var itemValue = ""

        when (item) {
            is Category -> {
                itemType = "Category"
                itemValue = item.categoryId


            }
            is Brand -> {
                itemType = "Brand"
                itemValue = item.brandId
            }
            is Sort -> {
                itemType = "Sort"
                itemValue = item.name
            }
            is Filter -> {
                itemType = "Filter"
                itemValue = item.name
            }
            is Filter.Item -> {
                itemType = "Filter.Item"
                itemValue = item.id
            }
            is ColorVariant -> {
                itemType = "ColorVariant"
                itemValue = item.productId
            }

            is Asset -> {
                itemType = "Asset"
                // Assets are identified by their redirect link's title, passed through safeGet
                // because the link may be null.
                itemValue = item.redirectLink?.title.safeGet()
            }

            is City -> {
                itemType = "City"
                itemValue = item.code
            }

            is Area -> {
                itemType = "Area"
                itemValue = item.code
            }

            is Store -> {
                itemType = "Store"
                itemValue = item.id
            }

            else ->  {
                // For unlisted types the label is the object's toString and the value is
                // String.getEmpty().
                itemType = item.toString()
                itemValue = String.getEmpty()
            }
        }

        return Pair(itemType,itemValue)
    }
}
