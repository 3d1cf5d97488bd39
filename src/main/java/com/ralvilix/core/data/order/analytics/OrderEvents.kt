/*
 * Builds analytics events for checkout, covering shipping, payment, purchase, order confirmation
 * and cart views. Each nested class passes an event name, a parameter map and a single-provider
 * list (Firebase or Facebook) to AnalyticsEvent. Most Firebase maps start as a copy of
 * FirebaseUtil's order or products bundle, with event keys added on top. The Facebook purchase map
 * starts from the first product's bundle. These builders use safe calls, so a null bundle makes
 * the whole parameter map null instead of a map holding only the extra keys.
 */
package com.ralvilix.core.data.order.analytics

import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.digital.core.util.analytics.base.AnalyticsEvent
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProvider
import com.ralvilix.digital.core.util.analytics.util.FacebookUtil
import com.ralvilix.digital.core.util.analytics.util.FirebaseUtil
import java.math.BigDecimal

object OrderEvents {

    class ShippingInfo(order: Order, storeName: String, currency: String): AnalyticsEvent(
        "add_shipping_info",
        shippingInfoMap(order, storeName, currency),
        listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    /**
     * Copies the order bundle and adds value, currency, store name and a shipping tier. A bundle
     * key with the same name is overwritten by these puts.
     */
    private fun shippingInfoMap(order: Order, storeName: String, currency: String) =
        FirebaseUtil.getOrderBundleMap(order)?.toMutableMap()?.apply {
            put("value", order.orderTotal)
            put("currency", currency)
            put("store_name", storeName.safeGet())
            /**
             * Maps the selected fulfillment type to a readable tier: HD gives "home delivery", CNC
             * gives "store collect", and any other value gives "NA".
             */
            put(
                "shipping_tier", when(order.selectedFulfillmentType){
                    FulfillmentType.HD -> "home delivery"
                    FulfillmentType.CNC -> "store collect"
                    else -> "NA"
                }
            )
        }

    class PaymentInfo(order: Order, currency: String, paymentType: String, paymentMethod: String): AnalyticsEvent(
        "add_payment_info",
        paymentInfoMap(order, currency, paymentType, paymentMethod),
        listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    /**
     * Adds the caller's payment method and type strings exactly as given, with no mapping, on top
     * of the order bundle plus value and currency.
     */
    private fun paymentInfoMap(
        order: Order,
        currency: String,
        paymentType: String,
        paymentMethod: String
    ) = FirebaseUtil.getOrderBundleMap(order)?.toMutableMap()?.apply {
        put("value", order.orderTotal)
        put("currency", currency)
        put("payment_method", paymentMethod)
        put("payment_type", paymentType)
    }

    /**
     * fb_success and fb_payment_info_available are always 1.
     */
    class PaymentInfoFacebook(paymentType: PaymentType)
        : AnalyticsEvent(eventName = "fb_mobile_add_payment_info",
                         params = mapOf(
                             "fb_success" to 1,
                             "fb_payment_info_available" to 1
                        ),
                        providers = listOf(AnalyticsProvider.ANALYTICS_FACEBOOK) )

    /**
     * Sends couponApplied under the LOYALTY_EARNED key, along with the order's delivery cost, VAT
     * total and order number as transaction_id.
     */
    class PurchaseEvent(order: Order, couponApplied: String, currency: String)
        : AnalyticsEvent("purchase",
                         purchaseMap(order, couponApplied, currency),
                 listOf(AnalyticsProvider.ANALYTICS_FIREBASE))

    private fun purchaseMap(order: Order, couponApplied: String, currency: String) =
        FirebaseUtil.getOrderBundleMap(order)?.toMutableMap()?.apply {
            put("currency", currency)
            put("value", order.orderTotal)
            put("affiliation", "GoogleStore")
            put("LOYALTY_EARNED", couponApplied)
            put("shipping", order.deliveryCost)
            put("tax", order.vatTotal)
            put("transaction_id", order.orderNo)
        }

    class PurchaseEccomerceEvent(order: Order,  currency: String)
        : AnalyticsEvent("ecommerce_purchase",
                            ecommercePurchaseMap(order, currency),
            listOf(AnalyticsProvider.ANALYTICS_FIREBASE))


    /**
     * Uses the same keys as purchaseMap except LOYALTY_EARNED, so the two purchase events differ
     * only in their name and that one key.
     */
    private fun ecommercePurchaseMap(order: Order,  currency: String) =
        FirebaseUtil.getOrderBundleMap(order)?.toMutableMap()?.apply {
            put("currency", currency)
            put("value", order.orderTotal)
            put("affiliation", "GoogleStore")
            put("shipping", order.deliveryCost)
            put("tax", order.vatTotal)
            put("transaction_id", order.orderNo)
        }

    class PurchaseConfirmedFaceBook(order: Order,  loyaltyEarned: String, currency: String)
        : AnalyticsEvent("fb_mobile_purchase",
                        confirmedFacebookMap(order, loyaltyEarned, currency),
                        listOf(AnalyticsProvider.ANALYTICS_FACEBOOK))

    /**
     * Only the first product's bundle is used as the base, so an empty productList makes first()
     * throw NoSuchElementException. fb_num_items counts list entries, not item quantities.
     */
    private fun confirmedFacebookMap(order: Order, loyaltyEarned: String, currency: String) =
        FacebookUtil.getProductBundle(order.productList.first(), currency)?.toMutableMap()?.apply {
            put("fb_content_id", order.orderNo)
            put("fb_currency", currency)
            put("fb_num_items", order.productList.size)
            put("SHIPPING", order.deliveryCost)
            /**
             * The total is converted through its string form, so BigDecimal keeps the digits as
             * printed: 19.99 becomes exactly 19.99, not a binary approximation.
             */
            put("_valueToSum", BigDecimal(order.orderTotal.toString()))
            put("TAX", order.vatTotal)
        }

    /**
     * Builds its parameters directly, without an order bundle, so only the three listed keys are
     * sent. VIEW_CONFIRMATION carries the screen name.
     */
    class OrderConfirmation(order: Order,  screenName: String, screenClass: String, loyaltyEarned: String)
        : AnalyticsEvent("ORDER_CONFIRMATION",
                         mapOf("LOYALTY_EARNED" to loyaltyEarned,
                            "ORDER_ID" to order.orderNo,
                            "VIEW_CONFIRMATION" to screenName ),
            listOf(AnalyticsProvider.ANALYTICS_FIREBASE))

    class ViewCartEvent(product: List<Product>,  currency:String, totalValue: String)
        : AnalyticsEvent("view_cart",
                         viewCartMap(product, currency, totalValue),
                         listOf(AnalyticsProvider.ANALYTICS_FIREBASE))

    /**
     * Bundles the whole product list, then adds currency and the cart total, which is kept as the
     * caller's string.
     */
    private fun viewCartMap(product: List<Product>, currency: String, totalValue: String) =
        FirebaseUtil.getProductsBundle(product)?.toMutableMap()?.apply {
            put("currency", currency)
            put("value", totalValue)
        }

    /**
     * Nests one product's bundle under items instead of merging its keys in, with currency and the
     * total string beside it.
     */
    class RemoveFromCart(product: Product,  currency: String, totalValue: String)
        : AnalyticsEvent(eventName = "remove_from_cart",
                        params = mapOf(
                            "items" to FirebaseUtil.getProductBundle(product),
                            "currency" to currency,
                            "value" to totalValue),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE))

}
