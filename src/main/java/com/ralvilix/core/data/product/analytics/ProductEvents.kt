/*
 * Each event class passes three things to the AnalyticsEvent constructor: a fixed event name, a
 * parameter map built from its constructor arguments, and a provider list that holds only
 * Firebase. The product-list event builds its map from FirebaseUtil's product bundle plus details
 * of the list. The other events either build flat string maps or take a ready map from
 * FirebaseUtil. No class keeps state beyond what it passes to its superclass.
 */
package com.ralvilix.core.data.product.analytics

import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.utils.extension.getEmpty
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import com.ralvilix.digital.core.util.analytics.base.AnalyticsEvent
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProvider
import com.ralvilix.digital.core.util.analytics.util.FirebaseUtil

object ProductEvents {

    class ViewProductList(
        product: List<Product>, selectedCatId: String, currentProductOb: Product
    ) : AnalyticsEvent(
        eventName = "view_item_list",
        params = buildBundle(product, selectedCatId, currentProductOb),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    ) {
        /**
         * The map builder sits in the companion because Kotlin cannot call an instance method in
         * the superclass constructor arguments, where no instance exists yet.
         */
        companion object {
            private fun buildBundle(
                product: List<Product>, selectedCatId: String, currentProductOb: Product
            ): Map<String, Any>? {
                // Copies FirebaseUtil's product map into a mutable map and adds the list details;
                // if getProductsBundle returns null, the safe calls skip the additions and the
                // event carries null params.
                val bundle = FirebaseUtil.getProductsBundle(product)?.toMutableMap()?.apply {
                    put(
                        "item_list_name",
                        AppAnalyticsLogger.AnalyticsUtil.getCategoryNameFromParentCategories(currentProductOb)
                    )
                    put("item_list_id", selectedCatId)
                    // item_category gets the same value as item_list_name, from a second call on
                    // the same product.
                    put(
                        "item_category",
                        AppAnalyticsLogger.AnalyticsUtil.getCategoryNameFromParentCategories(currentProductOb)
                    )
                    put("TYPE", "PLP")
                }
                return bundle
            }
        }

    }

    class ProductCategoryNavEvent(category: String) : AnalyticsEvent(
        eventName = "CATEGORY_NAV",
        params = mapOf("CATEGORY_NAV_NAME" to category),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    class ProductSubCategoryNavEvent(subCat: String) : AnalyticsEvent(
        eventName = "SUB_CATEGORY_NAV",
        params = mapOf("SUB_CATEGORY_NAV_NAME" to subCat),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    /**
     * All eight filter keys are always present in the map, whatever values the caller passes.
     */
    class FilterProduct(
        brand: String,
        category: String,
        promotion: String,
        priceRange: String,
        age: String,
        gender: String,
        recommendedFor: String,
        character: String,
    ) : AnalyticsEvent(
        eventName = "FILTER",
        params = mapOf(
            "FILTER_BRAND" to brand,
            "FILTER_CATEGORY" to category,
            "FILTER_PROMOTION" to promotion,
            "FILTER_PRICE_RANGE" to priceRange,
            "FILTER_AGE" to age,
            "FILTER_GENDER" to gender,
            "FILTER_RECOMMENDED_FOR" to recommendedFor,
            "FILTER_CHARACTER" to character
        ),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    class SortProduct(
        priceSort: String,
        productSort: String,
        ourSuggestion: String = String.getEmpty(),
        mostRelevant: String = String.getEmpty(),
    ) : AnalyticsEvent(
        eventName = "SORT",
        params = mapOf(
            "PRICE_SORT" to priceSort,
            "PRODUCT_SORT" to productSort,
            "OUR_SUGGESTIONS" to ourSuggestion,
            "MOST_RELEVANT" to mostRelevant
        ),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    class OutOfStockEvent(product: Product) : AnalyticsEvent(
        eventName = "OUT_OF_STOCK_ITEM",
        params = FirebaseUtil.getOutOfStockBundleMap(product),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )


}
