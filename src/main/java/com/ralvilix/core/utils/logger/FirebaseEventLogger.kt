/*
 * Turns sign-in, content and item selection, add-to-cart and each checkout step into standard
 * Firebase Analytics events with their recommended parameters. The currency label is read once and
 * shared by every event and item bundle. The four order events (checkout start, payment, shipping
 * and purchase) reuse orderParams for currency, total, items and coupons, and add their own
 * step-specific fields. Item bundles for both cart and order events come from getProductBundle.
 */
package com.ralvilix.core.utils.logger

import android.content.Context
import android.os.Bundle
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.digital.core.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.logEvent

class FirebaseEventLogger internal constructor(
    context: Context,
    private val firebaseAnalytics: FirebaseAnalytics
) {
    /**
     * Resolved once at construction from the app's resources, so the label is fixed for this
     * logger's lifetime and is attached to event-level and item-level currency alike.
     */
    private val currency = context.resources.getString(R.string.currency_label)

    fun logLoginEvent(sessionType: SessionType) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN) {
            param(FirebaseAnalytics.Param.METHOD, sessionType.value)
        }
    }

    fun logSelectContent(contentType: String, itemId: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT) {
            param(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            param(FirebaseAnalytics.Param.ITEM_ID, itemId)
        }
    }

    fun logSelectItem(items: String, itemListName: String, itemListId: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM) {
            param(FirebaseAnalytics.Param.ITEMS, items)
            param(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemListName)
            param(FirebaseAnalytics.Param.ITEM_LIST_ID, itemListId)
        }
    }

    fun logAddToCart(product: Product, quantity: Int) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART) {
            param(FirebaseAnalytics.Param.CURRENCY, currency)
            // ITEMS expects an array of bundles, so the single product is wrapped in a one-element
            // array; passing quantity here adds QUANTITY to that item when quantity is above zero.
            param(FirebaseAnalytics.Param.ITEMS, arrayOf(getProductBundle(product, quantity)))
            // The event value is the product's subTotalPrice as the model provides it; it is not
            // computed here from price and quantity.
            param(FirebaseAnalytics.Param.VALUE, product.subTotalPrice)
        }
    }

    fun logBeginCheckout(order: Order) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT) {
            orderParams(order)
        }
    }

    fun logPayInfo(order: Order, paymentType: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO) {
            orderParams(order)
            param(FirebaseAnalytics.Param.PAYMENT_TYPE, paymentType)
        }
    }

    fun logShippingInfo(order: Order, shippingTier: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_SHIPPING_INFO) {
            orderParams(order)
            param(FirebaseAnalytics.Param.SHIPPING_TIER, shippingTier)
        }
    }

    fun logPurchases(order: Order) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE) {
            param(FirebaseAnalytics.Param.AFFILIATION, "Mobile-Android")
            param(FirebaseAnalytics.Param.TRANSACTION_ID, order.orderNo)
            param(FirebaseAnalytics.Param.SHIPPING, order.deliveryCost)
            param(FirebaseAnalytics.Param.TAX, order.vatTotal)
            orderParams(order)
        }
    }

    /**
     * Declared as a ParametersBuilder extension so it can run inside a logEvent block and add its
     * keys to that same event.
     */
    private fun ParametersBuilder.orderParams(order: Order) {
        param(FirebaseAnalytics.Param.CURRENCY, currency)
        param(FirebaseAnalytics.Param.VALUE, order.orderTotal)
        // Order products use the default quantity of 0, so their bundles carry no QUANTITY key.
        param(FirebaseAnalytics.Param.ITEMS, order.productList.map { getProductBundle(it) }.toTypedArray())
        if (order.appliedCoupons.isNotEmpty()) {
            // Coupon codes are joined with List.toString, so codes A1 and B2 are sent as "[A1,
            // B2]". With no coupons, COUPON is omitted entirely.
            param(FirebaseAnalytics.Param.COUPON, order.appliedCoupons.map { it.couponCode }.toString())
        }
    }

    /**
     * A quantity of zero or less means the QUANTITY key is left out of the bundle.
     */
    private fun getProductBundle(product: Product, quantity: Int = 0): Bundle {
        return Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, product.productId)
            putString(FirebaseAnalytics.Param.ITEM_NAME, product.productName)
            // Only the first parent category is sent; with no parent categories, "NA" is used, as
            // for a missing brand.
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, if (product.parentCategories.isEmpty()) "NA" else product.parentCategories.first())
            putString(FirebaseAnalytics.Param.ITEM_BRAND, product.brandName ?: "NA")
            putDouble(FirebaseAnalytics.Param.PRICE, product.salePrice.toDouble())
            putString(FirebaseAnalytics.Param.CURRENCY, currency)
            if (quantity > 0) putLong(FirebaseAnalytics.Param.QUANTITY, quantity.toLong())
        }
    }
}
