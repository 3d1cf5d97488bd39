/*
 * Defines the app's analytics events as subclasses of AnalyticsEvent. Each class fixes an event
 * name, builds its parameter map from its constructor arguments when it is created, and names the
 * providers that receive it. Product and order payloads come from FirebaseUtil and FacebookUtil,
 * so their key layout is decided there. Firebase and Facebook versions of the same action are
 * separate classes with different event names, so a caller who wants both providers to see an
 * action must build both. The last four classes pass no providers argument and so get whatever
 * AnalyticsEvent uses by default.
 */
package com.ralvilix.digital.core.util.analytics.events

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import com.ralvilix.digital.core.util.analytics.base.AnalyticsEvent
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProvider
import com.ralvilix.digital.core.util.analytics.util.FacebookUtil
import com.ralvilix.digital.core.util.analytics.util.FirebaseUtil

object AppEvents {

    /**
     * Sends only the given event name with an empty parameter map, to Firebase only.
     */
    class LogEmptyEvent(eventName: String) : AnalyticsEvent(
        eventName = eventName,
        params = emptyMap(),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )
    /**
     * Uses the "screen_view" event name with "screen_class" and "screen_name" keys, both taken
     * from the caller.
     */
    class ScreenView(screenName: String,screenClass: String) : AnalyticsEvent(
        eventName = "screen_view",
        params = mapOf("screen_class" to screenClass,"screen_name" to screenName),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )
    /**
     * SessionType.USER is reported as method "Email". Any other session type reports its own value
     * string, so a type whose value is, say, "Guest" logs method "Guest".
     */
    class LoginEvent(sessionType: SessionType) : AnalyticsEvent(
        eventName ="login",
        params = when(sessionType){
            SessionType.USER -> {
                mapOf("method" to "Email")
            }
            else -> {
                mapOf("method" to sessionType.value)
            }
        },
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    /**
     * Uses the same mapping as LoginEvent, but "SignUpMethod" serves as both the event name and
     * the parameter key.
     */
    class SignUpMethod(sessionType: SessionType) : AnalyticsEvent(
        eventName = "SignUpMethod",
        params = when(sessionType){
            SessionType.USER -> {
                mapOf("SignUpMethod" to "Email")
            }
            else -> {
                mapOf("SignUpMethod" to sessionType.value)
            }
        },

        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    /**
     * "value" is the product's salePrice for a single unit. The items bundle is built with
     * FirebaseUtil's default flags, unlike ViewProduct and SelectedItem.
     */
    class AddToCart (product: Product, currency : String) : AnalyticsEvent(
        eventName = "add_to_cart",
        params = mapOf(
            "items" to FirebaseUtil.getProductBundle(product= product),
            "currency" to currency,
            "value" to product.salePrice
        ),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )
    /**
     * FacebookUtil builds the whole parameter map, including the quantity, so this event carries
     * no separate value key.
     */
    class AddtoCardFacebook(product: Product,quantity: Int,currency: String) : AnalyticsEvent(
        eventName = "fb_mobile_add_to_cart",
        params = FacebookUtil.getProductBundle(product = product,currency =currency, quantity = quantity),
        providers = listOf(AnalyticsProvider.ANALYTICS_FACEBOOK)
    )
    /**
     * When getOrderBundleMap returns null, the safe calls leave params null and value and currency
     * are never added. Otherwise the map is copied into a new mutable map before the puts, so the
     * returned map is not written to.
     */
    class BeginCheckOut (order: Order, currency: String) : AnalyticsEvent(
        eventName = "begin_checkout",
        params = FirebaseUtil.getOrderBundleMap(order)?.toMutableMap()?.apply {
            // These keys are put after the order bundle is copied, so any "value" or "currency"
            // already in the bundle is overwritten by the order total and the given currency.
            put("value",order.orderTotal)
            put("currency",currency)
        },
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )
    /**
     * FacebookUtil.getOrderParams builds the parameters from the order and currency. Nothing is
     * added here.
     */
    class BeginCheckOutFacebook (order: Order,currency: String) : AnalyticsEvent(
        eventName = "fb_mobile_initiated_checkout",
        params = FacebookUtil.getOrderParams(order,currency),
        providers = listOf(AnalyticsProvider.ANALYTICS_FACEBOOK)
    )

    /**
     * isViewItem = true builds the item bundle for a product detail view, where SelectedItem uses isSelectItem
     * = true.
     */
    class ViewProduct (product: Product, currency: String) : AnalyticsEvent(
        eventName = "view_item" ,
        params = mapOf(
            "items" to FirebaseUtil.getProductBundle(product= product, isViewItem = true),
            "currency" to currency,
            "value" to product.salePrice,
        ),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    /**
     * No quantity is passed, so FacebookUtil's default quantity applies to the content view.
     */
    class ViewProductFacebook(product: Product, currency: String) : AnalyticsEvent(
        eventName = "fb_mobile_content_view",
        params = FacebookUtil.getProductBundle(product = product,currency = currency),
        providers = listOf(AnalyticsProvider.ANALYTICS_FACEBOOK)
    )

    /**
     * Only the first element of the pair returned by getSelectedItem is sent, under
     * "content_type". The second element is dropped.
     */
    class SelectedContent (item : Any) : AnalyticsEvent(
        eventName = "ContentType",
        params = mapOf(
            "content_type" to FirebaseUtil.getSelectedItem(item).first
        ),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

    /**
     * "item_list_id" falls back to "NA" when parentCategories is null or empty. Otherwise it is
     * the first parent category passed through safeGet. "content_type" is always "PDP".
     */
    class SelectedItem (product: Product) : AnalyticsEvent(
        eventName = "select_item",
        params = mapOf(
            "items" to FirebaseUtil.getProductBundle(product= product, isSelectItem = true),
            "item_list_name" to AppAnalyticsLogger.AnalyticsUtil.getCategoryNameFromParentCategories(product),
            "item_list_id" to if (product.parentCategories.isNullOrEmpty()) "NA" else product.parentCategories.first().safeGet() ,
            "content_type" to "PDP",
        ),
        providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

      /**
       * Sends the navigation label unchanged under "MAIN_NAV_NAME".
       */
      class AppMainNavEvent(nav: String) : AnalyticsEvent(
        eventName = "MAIN_NAV",
        params = mapOf("MAIN_NAV_NAME" to nav),
          providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

      /**
       * Here the parameter key is the same as the event name, "PROMO_NAV".
       */
      class PromoNavEvent(nav: String) : AnalyticsEvent(
        eventName = "PROMO_NAV",
        params = mapOf("PROMO_NAV" to nav),
          providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

      /**
       * The three category levels are sent as given, under Firebase-style item_category keys.
       */
      class AppItemCategory(itemCategory: String, itemCategory2: String, itemCategory3: String) : AnalyticsEvent(
        eventName = "ITEM_CATEGORY",
        params = mapOf(
            "item_category" to itemCategory,
            "item_category2" to itemCategory2,
            "item_category3" to itemCategory3,
        ),
          providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

      /**
       * Converts the flag into the string "yes" or "no" instead of sending a boolean.
       */
      class NewsLetterSingUp(isSignedUp: Boolean) : AnalyticsEvent(
        eventName = "NEWSLETTER_SIGNUP",
        params = mapOf("NEWSLETTER_SIGNUP" to if (isSignedUp) "yes" else "no"),
          providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

      /**
       * Uses the "search" event name, with the search type sent as "content_type".
       */
      class Search(searchTerm: String, searchType: String) : AnalyticsEvent(
        eventName = "search",
        params = mapOf(
            "search_term" to searchTerm,
            "content_type" to searchType,
        ),
          providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

      /**
       * Only "SKU_ID" and "SHARE_METHOD" appear in the parameter map.
       */
      class ShareItem(shareMethod: String, contentType: String, itemId: String) : AnalyticsEvent(
        eventName = "SHARE_ITEM",
        params = mapOf(
            "SKU_ID" to itemId,
            "SHARE_METHOD" to shareMethod,
        ),
          providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

      /**
       * Sends the error value and message unchanged under upper-case keys.
       */
      class ErrorTypeEvent(errorValue: String, errorMessage: String) : AnalyticsEvent(
        eventName = "ERROR",
        params = mapOf(
            "ERROR_VALUE" to errorValue,
            "ERROR_MESSAGE" to errorMessage,
        ),
          providers = listOf(AnalyticsProvider.ANALYTICS_FIREBASE)
    )

      /**
       * Combines a product item bundle with four campaign strings. With no providers argument, the
       * AnalyticsEvent default decides where it goes.
       */
      class CampaignInfo(product: Product,
                         source: String,
                         medium : String,
                             campaignName: String,
                             term: String) : AnalyticsEvent(
        eventName = "CAMPAIGN_INFO",
        params = mapOf(
            "items" to FirebaseUtil.getProductBundle(product= product),
            "CAMPAIGN_SOURCE" to source,
            "CAMPAIGN_MEDIUM" to medium,
            "CAMPAIGN_PROMO_DETAILS" to campaignName,
            "TERM" to term,
        ),
    )

      /**
       * When no product is given, "items" is still present in the map but with a null value.
       */
      class ViewPromo(promoUrl: String, promotionName: String,creativeName: String,promotionId:String,product: Product? =null) : AnalyticsEvent(
        eventName = "view_promotion",
        params = mapOf(
            "items" to (if (product!=null) FirebaseUtil.getProductBundle(product= product) else null),
            "PromotionUrl" to promoUrl,
            "promotion_name" to promotionName,
            "creative_name" to creativeName,
            "promotion_id" to promotionId
        ),
    )

      /**
       * Carries the same promotion keys as ViewPromo but has no items entry.
       */
      class SelectPromo(promoUrl: String, promotionName: String,creativeName: String,promotionId:String) : AnalyticsEvent(
        eventName = "select_promotion",
        params = mapOf(
            "PromotionUrl" to promoUrl,
            "promotion_name" to promotionName,
            "creative_name" to creativeName,
            "promotion_id" to promotionId
        ),
    )

      /**
       * Pairs the scroll direction with the product SKU. The direction is sent under the event's
       * own name as the key.
       */
      class ImageScroll(scrollDirection: String, product_sku_id: String) : AnalyticsEvent(
        eventName = "IMAGE_SCROLL",
        params = mapOf(
            "IMAGE_SCROLL" to scrollDirection,
            "SKU_ID" to product_sku_id,
        ),
    )


}
