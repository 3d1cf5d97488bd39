/*
 * Defines two Firebase-only analytics events for the wish list, each built entirely in its
 * constructor. Adding a product sends its item bundle, currency and sale price; viewing the list
 * sends a bundle of all products plus currency and total.
 */
package com.ralvilix.core.data.wishlist.analytics

import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.digital.core.util.analytics.base.AnalyticsEvent
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProvider
import com.ralvilix.digital.core.util.analytics.util.FirebaseUtil

object WishListEvent {
    class AddToWishList(product: Product, currency: String) : AnalyticsEvent(
        eventName = "add_to_wishlist",
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE),
        params = mapOf(
            "items" to FirebaseUtil.getProductBundle(product),
            "currency" to currency,
            "value" to product.salePrice
        )
    )

    /**
     * If FirebaseUtil returns no bundle, the safe calls leave params null, so currency, value and
     * TYPE are not sent either.
     */
    class ViewWishList(product: List<Product>,currency: String,totalValue: String) : AnalyticsEvent(
        eventName = "view_item_list",
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE),
        params = FirebaseUtil.getProductsBundle(product)?.toMutableMap()?.apply {
            put("currency", currency)
            put("value", totalValue)
            put("TYPE","WishList")
        }
    )
}
