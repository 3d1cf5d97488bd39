/*
 * Builds Facebook SDK event bundles from products and orders and sends them through one
 * AppEventsLogger created from the given context. The currency label string resource is read once,
 * at construction. It is used both as a currency parameter and, for purchases, as a
 * java.util.Currency code. Product-based events share one bundle builder, and view events for
 * other content use a bundle with only a type and an id.
 */
package com.ralvilix.core.utils.logger

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.digital.core.R
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

class FacebookEventLogger(context: Context) {


    private var logger: AppEventsLogger = AppEventsLogger.newLogger(context)
    /**
     * logPurchases passes this to Currency.getInstance, which throws IllegalArgumentException
     * unless the resource holds a valid ISO 4217 code.
     */
    private val currency = context.resources.getString(R.string.currency_label)

    fun logViewedContentEvent(type: String, id: String) {
        logECommerceEvent(
            AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
            getViewBundle(type = type, id = id)
        )
    }

    fun logViewedContentEvent(product: Product) {
        logECommerceEvent(
            AppEventsConstants.EVENT_NAME_VIEWED_CONTENT,
            getProductBundle(product)
        )
    }

    fun logAddedToCartEvent(product: Product, quantity: Int) {
        logECommerceEvent(
            AppEventsConstants.EVENT_NAME_ADDED_TO_CART,
            getProductBundle(product, quantity)
        )
    }

    /**
     * Content is the toString of the product id list, e.g. "[p1, p2]". The item count is the
     * number of list entries, not summed quantities. Payment info available is 1 when a payment
     * type is already selected, else 0.
     */
    fun logInitiatedCheckoutEvent(order: Order) {
        logECommerceEvent(
            AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, bundleOf(
                Pair(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "Cart"),
                Pair(
                    AppEventsConstants.EVENT_PARAM_CONTENT_ID,
                    order.id
                ),
                Pair(
                    AppEventsConstants.EVENT_PARAM_CONTENT,
                    order.productList.map { it.productId }.toString()
                ),
                Pair(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, order.productList.size),
                Pair(AppEventsConstants.EVENT_PARAM_CURRENCY, currency),
                Pair(
                    AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE,
                    if (order.selectedPaymentType != null) 1 else 0
                )
            )
        )
    }

    /**
     * Sends directly to the SDK logger with success and payment-info-available both fixed at 1.
     */
    fun logAddPaymentInfoEvent(paymentType: String) {

        logger.logEvent(
            AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO, bundleOf(
                Pair(
                    AppEventsConstants.EVENT_PARAM_SUCCESS,
                    1
                ),
                Pair(AppEventsConstants.EVENT_PARAM_PAYMENT_INFO_AVAILABLE, 1)
            )
        )
    }

    fun logPurchases(order: Order) {
        // Product id, category and price come from the first product only, and first() throws
        // NoSuchElementException on an empty product list. The order-level item count, order
        // number, tax and shipping are then added onto that bundle.
        val bundle = getProductBundle(order.productList.first()).also {
            it.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, order.productList.size)
            it.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, order.orderNo)
            it.putDouble("TAX", order.vatTotal)
            it.putDouble("SHIPPING", order.deliveryCost)
        }

        // Going through the total's string form gives the BigDecimal exactly the digits that
        // string prints.
        val orderTotal = BigDecimal(order.orderTotal.toString())
        logger.logPurchase(
            orderTotal,
            Currency.getInstance(currency),
            bundle
        )
    }


    private fun logECommerceEvent(eventName: String, eCommerceBundle: Bundle) {
        logger.logEvent(eventName, eCommerceBundle)
    }


    /**
     * quantity defaults to 0, so view-content events report zero items; when there is no parent
     * category, "NA" is sent.
     */
    private fun getProductBundle(product: Product, quantity: Int = 0): Bundle {
        return bundleOf(
            AppEventsConstants.EVENT_PARAM_CONTENT_ID to product.productId,
            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to "Product",
            "fb_product_category" to when {
                product.parentCategories.isEmpty() -> "NA"
                else -> product.parentCategories.first()
            },
            AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM to product.salePrice,
            AppEventsConstants.EVENT_PARAM_CURRENCY to currency,
            AppEventsConstants.EVENT_PARAM_NUM_ITEMS to quantity
        )
    }

    private fun getViewBundle(type: String, id: String): Bundle {
        return bundleOf(
            AppEventsConstants.EVENT_PARAM_CONTENT_ID to id,
            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to type,
        )
    }
}
