/*
 * Builds parameter maps for Facebook app events from products and orders, using Facebook's fb_
 * keys. The results are plain maps, the kind FacebookAnalyticsProvider turns into a Bundle through
 * toBundle.
 */
package com.ralvilix.digital.core.util.analytics.util

import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.product.model.Product

object FacebookUtil {

    /**
     * Only the first parent category is reported, and "NA" when there are none. _valueToSum is the
     * unit sale price and is not multiplied by quantity. quantity defaults to 0 when callers omit
     * it.
     */
    fun getProductBundle(product: Product, currency: String, quantity: Int = 0): Map<String, Any> {
        return mapOf(
            "fb_content_id" to product.productId,
            "fb_content_type" to "Product",
            "fb_product_category" to if (product.parentCategories.isEmpty()) "NA" else product.parentCategories.first(),
            "_valueToSum" to product.salePrice,
            "fb_currency" to currency,
            "fb_num_items" to quantity,
        )
    }

    /**
     * fb_content is the list's toString, for example "[A1, B2]". fb_payment_info_available is 1
     * when a payment type is set, and 0 otherwise.
     */
    fun getOrderParams(order : Order, currency : String) = mapOf(
        "fb_content_type" to "Cart",
        "fb_content_id" to order.id,
        "fb_content" to order.productList.map { it.productId }.toString(),
        "fb_num_items" to order.productList.size,
        "fb_currency" to currency,
        "fb_payment_info_available" to (if (order.selectedPaymentType != null) 1 else 0),
    )

}
