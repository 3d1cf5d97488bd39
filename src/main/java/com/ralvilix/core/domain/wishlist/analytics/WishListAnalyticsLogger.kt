/*
 * Turns wishlist actions into WishListEvent analytics events. Each event carries the currency
 * label, which is read once from resources at construction. Viewing the wishlist also reports the
 * total of the products' subtotal prices.
 */
package com.ralvilix.core.domain.wishlist.analytics

import android.content.Context

import com.ralvilix.core.data.wishlist.analytics.WishListEvent
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.analytics.AnalyticsService

class WishListAnalyticsLogger(
    private val analyticsService: AnalyticsService,
    context: Context
) {
    private val currency: String = context.resources.getString(R.string.currency_label)

    fun addToWishList(product: Product) {
        analyticsService.log(WishListEvent.AddToWishList(product = product, currency = currency))
    }

    fun viewWishListEvent(product: List<Product>) {
        // Summed as a Double. For example, subtotals 10.5 and 4.5 give 15.0, sent as "15.0", and
        // an empty list sends "0.0".
        var cartValue = 0.0
        for (ob in product) {
            cartValue += ob.subTotalPrice
        }
        analyticsService.log(
            WishListEvent.ViewWishList(product = product,
                currency = currency,
                totalValue = cartValue.toString()))
    }
}
