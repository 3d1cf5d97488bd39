/*
 * Builds Facebook app-event bundles for product views, cart additions, checkout steps and
 * purchases, and sends them through one AppEventsLogger created from the context. Each public
 * method starts from getProductBundle, which fills the content id, a fixed type and category, the
 * selling price, the currency label and the dimension. It then adds keys specific to that event
 * before logging. Checkout and purchase events describe only the first product of the order,
 * together with counts and totals for the whole order.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import android.os.Bundle
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.api.shop.basket.BasketResponse
import com.ralvilix.digital.core.model.customer.Order
import com.ralvilix.digital.core.model.product.Product
import com.facebook.appevents.AppEventsLogger
import java.util.Currency

class FacebookEventsUtils( context: Context) {

    private val logger: AppEventsLogger = AppEventsLogger.newLogger(context)
    /**
     * Read once at construction and sent as fb_currency. In logPurchases it must also be an ISO
     * 4217 code, because Currency.getInstance throws IllegalArgumentException otherwise.
     */
    private val currency: String = context.resources.getString(R.string.currency_label)

    /* Fun ---------------- ECommerce - Logs an e-commerce event with the given bundle */
    private fun logECommerceEvent(VIEW_ITEM: String, eCommerceBundle: Bundle) {
        logger.logEvent(VIEW_ITEM, eCommerceBundle)
    }

    fun logViewedContentEvent(product: Product, dimension: String? = FirebaseUtils.Dimension.NORMAL) {
        val eCommerceBundle = getProductBundle(product, dimension)
        logECommerceEvent("fb_mobile_content_view", eCommerceBundle)
    }

    fun logAddedToCartEvent(product: Product, qty: Int, dimension: String = FirebaseUtils.Dimension.NORMAL) {
        val eCommerceBundle = getProductInBasketBundle(product, qty, dimension)
        logECommerceEvent("fb_mobile_add_to_cart", eCommerceBundle)
    }

    fun logInitiatedCheckoutEvent(basket: BasketResponse?, step: Long, option: String? = null, dimension: String = FirebaseUtils.Dimension.NORMAL) {
        if (basket == null) return
        val order = Order(basket)
        // This indexes productList[0], so the basket must hold at least one product.
        val eCommerceBundle = getProductBundle(order.productList[0], dimension)
        eCommerceBundle.putLong(STEP, step)

        // Only the presence of an option is sent, as the flag 1; the option text itself is never
        // added.
        if (option != null) eCommerceBundle.putInt("fb_payment_info_available", 1)
        eCommerceBundle.putString(DIMENSION, dimension)
        logger.logEvent("fb_mobile_initiated_checkout", eCommerceBundle)
    }

    fun logPurchases(order: Order, dimension: String = FirebaseUtils.Dimension.NORMAL) {
        val eCommerceBundle = getProductBundle(order.productList[0], dimension)
        eCommerceBundle.putInt("fb_num_items", order.productList.size)
        eCommerceBundle.putString("fb_order_id", order.number)
        eCommerceBundle.putDouble("TAX", order.tax)
        eCommerceBundle.putDouble("SHIPPING", order.shippingTotal)
        // Going through toString before BigDecimal keeps the short decimal form, so a total of
        // 12.5 becomes exactly 12.5 rather than the long binary expansion that BigDecimal(Double)
        // produces.
        logger.logPurchase(order.total.toString().toBigDecimal(), Currency.getInstance(currency), eCommerceBundle)
    }


    private fun getProductInBasketBundle(product: Product, quantity: Int? = null, dimension: String = FirebaseUtils.Dimension.NORMAL): Bundle {
        val eCommerceBundle = getProductBundle(product, dimension)
        // A null quantity falls back to the product's own quantity field.
        eCommerceBundle.putInt("fb_num_items", quantity ?: product.quantity)
        return eCommerceBundle
    }

    private fun getProductBundle(product: Product, dimension: String?): Bundle {
        return Bundle().also {
            it.putString("fb_content_id", product.id)
            it.putString("fb_content_type", "Product")
            it.putString("fb_product_category", "NA")
            it.putDouble("_valueToSum", product.sellingPrice)
            it.putString("fb_currency", currency)
            it.putString(DIMENSION, dimension)
        }
    }

    companion object {
        const val STEP = "Checkout_step"
        const val DIMENSION = "dimension"
    }
}
