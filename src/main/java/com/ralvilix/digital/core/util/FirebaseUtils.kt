/*
 * Sends Google Analytics for Firebase events for screens, custom events (category, action and
 * label), promo codes and the e-commerce funnel. View, add-to-cart, checkout and purchase calls
 * are also forwarded to a FacebookEventsUtils built from the same context. Product data flows from
 * getProductBundle, through getProductInBasketBundle when a quantity is needed, into an items
 * parameter. logEcommerceEvent then stamps the event-level dimension and logs. The nested
 * EventCategory, EventAction and Dimension classes hold the string constants that callers pass as
 * category, action and dimension values.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import android.os.Bundle
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.api.shop.basket.BasketResponse
import com.ralvilix.digital.core.model.customer.Order
import com.ralvilix.digital.core.model.product.Product
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseUtils(context: Context) {

    // [Start initialize_firebase_analytics]
    private val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    private val currency: String = context.resources.getString(R.string.currency_label)
    private val facebookEventsUtils = FacebookEventsUtils(context)
    // [End initialize_firebase_analytics]

    fun logScreenView(classInstance: Any) {
        val param = Bundle()
        // Pass an instance of a named class: canonicalName is null for anonymous and local
        // classes, and the cast to String then throws.
        param.putString(FirebaseAnalytics.Param.SCREEN_NAME, classInstance.javaClass.canonicalName as String)
        mFirebaseAnalytics.logEvent("open_screen", param)
    }

    fun logCustomEvent(category: String, action: String, label: String? = null) {
        val params = Bundle()
        params.putString("event_category", category)
        params.putString("event_action", action)
        // The label is optional; without it the bundle carries only the category and action.
        if (label != null)
            params.putString("event_label", label)
        mFirebaseAnalytics.logEvent("custom_event", params)
    }

    /**
     * Writes into the caller's bundle, adding dimension2 at event level, separate from the
     * per-item dimension1 set in getProductBundle.
     */
    private fun logEcommerceEvent(eventName: String, ecommerceBundle: Bundle, dimension: String) {
        ecommerceBundle.putString("dimension2", dimension)
        mFirebaseAnalytics.logEvent(eventName, ecommerceBundle)
    }

    /**
     * A single item is nested under ITEMS as an array of one Bundle. Checkout and purchase events
     * put an ArrayList of item bundles there instead.
     */
    private fun getEcommerceBundle(bundle: Bundle): Bundle {
        return Bundle().also {
            it.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(bundle))
        }
    }

    private fun getProductBundle(product: Product, dimension: String = Dimension.NORMAL): Bundle {
        return Bundle().also {
            it.putString(FirebaseAnalytics.Param.ITEM_ID, product.id)
            it.putString(FirebaseAnalytics.Param.ITEM_NAME, product.name)
            it.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "NA")
            it.putDouble(FirebaseAnalytics.Param.PRICE, product.sellingPrice)
            it.putString(FirebaseAnalytics.Param.CURRENCY, "AED")
            it.putString("dimension1", dimension)

        }
    }

    private fun getProductInBasketBundle(product: Product, quantity: Long? = null, dimension: String = Dimension.NORMAL): Bundle {
        val eCommerceBundle = getProductBundle(product, dimension)
        // A null quantity uses product.quantity widened to Long. Callers pass the cart quantity
        // for additions, 1 for removals, and nothing for checkout and purchase lines.
        eCommerceBundle.putLong(FirebaseAnalytics.Param.QUANTITY, quantity ?: product.quantity.toLong())
        return eCommerceBundle
    }

    fun logProductDetailViews(product: Product, dimension: String = Dimension.NORMAL) {
        // The item bundle takes the default dimension1, so the dimension argument reaches this
        // event only as dimension2.
        val eCommerceBundle = getEcommerceBundle(getProductBundle(product))
        logEcommerceEvent(FirebaseAnalytics.Event.VIEW_ITEM, eCommerceBundle, dimension)
        // The label joins name, id and selling price with " | ", for example "Shirt | 42 | 19.5".
        logCustomEvent(EventCategory.Product_Page, EventAction.Product_View, product.name + " | " + product.id + " | " + product.sellingPrice)
        facebookEventsUtils.logViewedContentEvent(product)
    }

    fun logAdditionsToCart(product: Product, qty: Int, dimension: String = Dimension.NORMAL) {
        // The Int quantity is widened to Long for Firebase's QUANTITY, while the Facebook call
        // below receives the Int unchanged.
        val eCommerceBundle = getEcommerceBundle(getProductInBasketBundle(product, qty.toLong()))
        logEcommerceEvent(FirebaseAnalytics.Event.ADD_TO_CART, eCommerceBundle, dimension)
        logCustomEvent(EventCategory.Product_Page, EventAction.Add_to_Cart_Click, product.name + " | " + product.id + " | " + product.sellingPrice + " | " + qty)
        facebookEventsUtils.logAddedToCartEvent(product, qty)
    }

    fun logRemovalsFromCart(product: Product, dimension: String = Dimension.NORMAL) {
        // A removal is reported with quantity 1, whatever quantity the product carries.
        val eCommerceBundle = getEcommerceBundle(getProductInBasketBundle(product, 1))
        logEcommerceEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, eCommerceBundle, dimension)
    }

    fun logBeginCheckout(basket: BasketResponse?, step: Long, option: String? = null, dimension: String = Dimension.NORMAL) {
        if (basket == null) return
        // No explicit quantity is passed, so each product line reports its own quantity field.
        val productList = Order(basket).productList.map { getProductInBasketBundle(it) }
        val checkoutBundle = Bundle().also {
            it.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, ArrayList(productList))
            // FirebaseAnalytics' CHECKOUT_STEP, CHECKOUT_OPTION and CHECKOUT_PROGRESS (dropped from
            // the SDK) by their values.
            it.putLong("checkout_step", step)
            if (option != null) it.putString("checkout_option", option)
        }
        // Step 1 logs begin_checkout; any other step, such as 2, logs checkout_progress with the
        // same items and step value.
        logEcommerceEvent(if (step == 1L) FirebaseAnalytics.Event.BEGIN_CHECKOUT else "checkout_progress", checkoutBundle, dimension)
        // A missing option is sent as an empty label rather than omitted, under a fixed category
        // and action.
        logCustomEvent(EventCategory.Checkout_Page_Delivery_Details, "Continue to contact details", option ?: "")
        // The Facebook side receives the same basket, step and option, with its default dimension.
        facebookEventsUtils.logInitiatedCheckoutEvent(basket, step, option)
    }

    fun logPurchases(order: Order, dimension: String = Dimension.NORMAL) {
        // Here the dimension argument reaches both each item's dimension1 and, through
        // logEcommerceEvent, the event's dimension2.
        val productList = order.productList.map { getProductInBasketBundle(it, dimension = dimension) }
        val orderBundle = Bundle().also {
            it.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, ArrayList(productList))
            it.putString(FirebaseAnalytics.Param.TRANSACTION_ID, order.number)
            it.putString(FirebaseAnalytics.Param.AFFILIATION, "Mobile - Online")
            // VALUE carries the order total, while TAX and SHIPPING are sent alongside as separate
            // amounts.
            it.putDouble(FirebaseAnalytics.Param.VALUE, order.total)
            it.putDouble(FirebaseAnalytics.Param.TAX, order.tax)
            it.putDouble(FirebaseAnalytics.Param.SHIPPING, order.shippingTotal)
            it.putString(FirebaseAnalytics.Param.CURRENCY, currency)
        }
        // FirebaseAnalytics.Event.ECOMMERCE_PURCHASE (dropped from the SDK) by its value.
        logEcommerceEvent("ecommerce_purchase", orderBundle, dimension)
        // The Facebook purchase call reads order.productList[0], so the order passed here needs at
        // least one product.
        facebookEventsUtils.logPurchases(order)
    }

    /**
     * Same bundle shape as logCustomEvent, but logged under the Promotion_Code event name.
     */
    fun logPromoCodeEvent(category: String, action: String, label: String? = null) {
        val params = Bundle()
        params.putString("event_category", category)
        params.putString("event_action", action)
        if (label != null)
            params.putString("event_label", label)
        mFirebaseAnalytics.logEvent("Promotion_Code", params)
    }

    /**
     * Holds its values in a companion object, so callers write EventCategory.Homepage without
     * creating an instance.
     */
    class EventCategory {
        companion object {
            const val Account_Screen = "Account Screen"
            const val Account_Sign_In = "Account Sign In"
            const val Header_Menu_Tabs = "Header Menu Tabs"
            const val Homepage = "Homepage"
            const val List_Page = "List Page"
            const val Navigation = "Navigation"
            const val Product_Page = "Product Page"
            const val Basket_Page = "Basket Page"
            const val Checkout_Page_Delivery_Details = "Checkout Page - Delivery Details"
            const val Checkout_Page = "Checkout Page"
            const val Checkout_Page_Payment_Method = "Checkout Page - Payment Method"
            const val Order_Confirmed = "Order Confirmed"
            const val Add_to_Basket_Click_Pop_Up = "Add to Basket Click Pop Up"
            const val Homescreen = "Homescreen"
            const val Search = "Search"
            const val Checkout_Page_Personal_details = "Checkout Page - Personal details"
            const val Checkout_Page_Sign_In = "Checkout Page - Sign In"
            const val Footer_tab_items = "Footer tab items"
            const val Notify_Delivery = "Notify Delivery"
        }
    }

    class EventAction {
        companion object {
            const val About_Us = "About Us"
            const val Add_to_Cart_Click = "Add to Cart Click"
            const val Continue_to_Payment_Click = "Continue to Payment Click"
            const val Add_to_Wishlist_Click = "Add to Wishlist Click"
            const val Enlarge_Image_Click = "Enlarge Image Click"
            const val Main_Banner_Click = "Main Banner Click"
            const val OOS_View = "OOS View"
            const val Product_Click = "Product Click"
            const val Product_View = "Product View"
            const val Remove_from_Basket = "Remove from Basket"
            const val Careers = "Careers"
            const val Consumer_Rights = "Consumer Rights"
            const val Contact_Us = "Contact Us"
            const val Help = "Help"
            const val Popular_Categories = "Popular Categories"
            const val Store_Locator = "Store Locator"
            const val Terms_and_Conditions = "Terms and Conditions"
            const val GiftWithMessage = "Gift with Personalised Message"
            const val AddGiftWrapping = "Add Gift Wrapping"
            const val Move_to_Wishlist = "Move to Wishlist"
            const val Filter_Click = "Filter Click"
            const val Sort_By_Click = "Sort By Click"
            const val No_Image_View = "No Image View"
            const val Feature_Strip = "Feature Strip"
            const val ValidCoupon = "Coupon code is valid"
            const val InvalidCoupon = "Coupon code is invalid"
        }
    }

    /**
     * These values are passed as dimension, ending up as dimension1 or dimension2 here and as
     * dimension on the Facebook side.
     */
    class Dimension {
        companion object {
            const val NORMAL = "Normal"
            const val SNG_ACTION = "Scan&Go"
        }
    }

}
