/*
 * Holds the string keys for analytics logging. Each object inside Events pairs an EVENT name with
 * a nested Params object of parameter keys, and UserProperties maps each user property to its key
 * through its property field. A caller logs Events.X.EVENT with a bundle keyed by Events.X.Params
 * constants, or sets a user property named by UserProperties.Y.property. Nothing here holds state
 * or needs a call order. Every const val is inlined where it is used, so a changed value reaches
 * callers only when they are recompiled.
 */
package com.ralvilix.digital.core.util.analytics.constants

/**
 * Events and UserProperties are nested types, not subclasses, so they are reached as
 * FirebaseAnalyticsConstants.Events and FirebaseAnalyticsConstants.UserProperties.
 */
sealed class FirebaseAnalyticsConstants {

    /**
     * Has no members of its own and only groups the event objects. Each object's Kotlin name is
     * separate from the string it sends.
     */
    class Events {

        object ScreenView {
            /**
             * Matches Firebase's predefined screen_view event, whose screen keys are the two
             * below.
             */
            const val EVENT = "screen_view"

            object Params {
                const val SCREEN_CLASS = "screen_class"
                const val SCREEN_NAME = "screen_name"
            }
        }

        object ContentType {
            /**
             * A mixed-case custom name. Event names are case-sensitive, so this is not the same
             * string as the content_type key below.
             */
            const val EVENT = "ContentType"

            object Params {
                const val CONTENT_TYPE = "content_type"
            }
        }

        object SelectItem {
            const val EVENT = "select_item"

            object Params {
                const val CONTENT_TYPE = "content_type"
                /**
                 * In Firebase's item events, the items key carries an array of item bundles, not a
                 * single value.
                 */
                const val ITEMS = "items"
                const val ITEM_LIST_ID = "item_list_id"
                const val ITEM_LIST_NAME = "item_list_name"
            }
        }

        object ViewItem {
            const val EVENT = "view_item"

            object Params {
                /**
                 * VALUE is paired with CURRENCY here and in the other money events, since Firebase
                 * reads a monetary value together with its currency code.
                 */
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val VALUE = "value"
            }
        }

        object AddToCart {
            const val EVENT = "add_to_cart"

            object Params {
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val VALUE = "value"
            }
        }

        object AddToWishList {
            const val EVENT = "add_to_wishlist"

            object Params {
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val VALUE = "value"
            }
        }

        object OutOfStock {
            /**
             * A custom upper-case event. Its item details go as flat keys with an OOS prefix
             * rather than through an items array.
             */
            const val EVENT = "OUT_OF_STOCK_ITEM"

            object Params {
                const val BRAND = "OOS_ITEM_BRAND"
                const val CATEGORY = "OOS_ITEM_CATEGORY"
                const val ITEM_ID = "OOS_ITEM_ID"
                const val ITEM_NAME = "OOS_ITEM_NAME"
                const val PRICE = "OOS_PRICE"
                const val VARIANT = "OOS_ITEM_VARIANT"
            }
        }

        object ViewWishList {
            /**
             * Has the same string as ViewItemList.EVENT, so events logged through either object
             * arrive under one name. Only the parameters sent can tell them apart.
             */
            const val EVENT = "view_item_list"

            object Params {
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val TYPE = "TYPE"
                const val VALUE = "value"
            }
        }

        object ViewItemList {
            const val EVENT = "view_item_list"

            object Params {
                const val CONTENT_TYPE = "content_type"
                /**
                 * Holds the list position of an item, as used by Firebase's item list events.
                 */
                const val INDEX = "index"
                const val ITEMS = "items"
                const val ITEM_CATEGORY = "item_category"
                const val ITEM_LIST_ID = "item_list_id"
                const val ITEM_LIST_NAME = "item_list_name"
                const val TYPE = "TYPE"
            }
        }

        object ViewCart {
            const val EVENT = "view_cart"

            object Params {
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val VALUE = "value"
            }
        }

        object RemoveFromCart {
            const val EVENT = "remove_from_cart"

            object Params {
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val VALUE = "value"
            }
        }

        object BeginCheckout {
            const val EVENT = "begin_checkout"

            object Params {
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val VALUE = "value"
            }
        }

        object ShippingInfo {
            const val EVENT = "add_shipping_info"

            object Params {
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val SHIPPING_TIER = "shipping_tier"
                const val STORE_NAME = "store_name"
                const val VALUE = "value"
            }
        }

        object AddPaymentInfo {
            const val EVENT = "add_payment_info"

            object Params {
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val PAYMENT_METHOD = "payment_method"
                const val PAYMENT_TYPE = "payment_type"
                const val VALUE = "value"
            }
        }

        object CHECKOUT_PROGRESS {
            /**
             * Reached as Events.CHECKOUT_PROGRESS.EVENT, with the object name in upper case unlike
             * its neighbours.
             */
            const val EVENT = "checkout_progress"

            object Params {
                const val TIME_SPENT = "time_spent"
            }
        }

        object Purchase {
            /**
             * Two event names share the one Params object below, so either can be logged with the
             * same keys.
             */
            const val ECCOMERCE_EVENT = "ecommerce_purchase"
            const val EVENT = "purchase"

            object Params {
                const val AFFILIATION = "affiliation"
                /**
                 * Sends the key LOYALTY_EARNED, the same string as
                 * OrderConfirmation.Params.LOYALTY_EARNED, so both arrive as one parameter name.
                 */
                const val COUPON = "LOYALTY_EARNED"
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val SHIPPING = "shipping"
                const val TAX = "tax"
                const val TRANSACTION_ID = "transaction_id"
                const val VALUE = "value"
            }
        }

        object OrderConfirmation {
            const val EVENT = "ORDER_CONFIRMATION"

            object Params {
                const val CURRENCY = "currency"
                const val ITEMS = "items"
                const val LOYALTY_EARNED = "LOYALTY_EARNED"
                const val ORDER_ID = "ORDER_ID"
                const val SCREEN_CLASS = "screen_class"
                /**
                 * Unlike ScreenView, this screen-name key is VIEW_CONFIRMATION, while SCREEN_CLASS
                 * keeps the shared screen_class key.
                 */
                const val SCREEN_NAME = "VIEW_CONFIRMATION"
                const val VALUE = "value"
            }
        }

        object LOGIN {
            const val EVENT = "login"

            object Params {
                /**
                 * Sent as the key method. The SIGNIN_ prefix exists only in the Kotlin name.
                 */
                const val SIGNIN_METHOD = "method"
            }
        }

        object SIGNUPMETHOD {
            /**
             * The event name and its only key are the same string.
             */
            const val EVENT = "SignUpMethod"

            object Params {
                const val SIGNUP_METHOD = "SignUpMethod"
            }
        }

        object ImageScroll {
            const val EVENT = "IMAGE_SCROLL"

            object Params {
                const val IMAGE_SCROLL = "IMAGE_SCROLL"
                /**
                 * The item goes under the key SKU_ID, the same key ShareItem.Params.ITEM_ID uses,
                 * not Firebase's item_id.
                 */
                const val ITEM_ID = "SKU_ID"
            }
        }

        object SEARCH {
            /**
             * Matches Firebase's predefined search event and its search_term key.
             */
            const val EVENT = "search"

            object Params {
                const val CONTENT_TYPE = "content_type"
                const val SEARCH_TERM = "search_term"
            }
        }

        /**
         * Each of the four navigation events carries a single key naming the entry. Only PromoNav
         * uses a key equal to its event name, PROMO_NAV.
         */
        object MainNav {
            const val EVENT = "MAIN_NAV"

            object Params {
                const val NAV = "MAIN_NAV_NAME"
            }
        }

        object CategoryNav {
            const val EVENT = "CATEGORY_NAV"

            object Params {
                const val CAT_NAV = "CATEGORY_NAV_NAME"
            }
        }

        object SubCategoryNav {
            const val EVENT = "SUB_CATEGORY_NAV"

            object Params {
                const val SUB_CAT_NAV = "SUB_CATEGORY_NAV_NAME"
            }
        }

        object PromoNav {
            const val EVENT = "PROMO_NAV"

            object Params {
                const val PROMO_NAV_NAME = "PROMO_NAV"
            }
        }

        object ProductFilter {
            /**
             * Each key is one filter dimension. A bundle can hold several of them in one event.
             */
            const val EVENT = "FILTER"

            object Params {
                const val FILTER_AGE = "FILTER_AGE"
                const val FILTER_BRAND = "FILTER_BRAND"
                const val FILTER_CATEGORY = "FILTER_CATEGORY"
                const val FILTER_CHARACTER = "FILTER_CHARACTER"
                const val FILTER_GENDER = "FILTER_GENDER"
                const val FILTER_PRICE_RANGE = "FILTER_PRICE_RANGE"
                const val FILTER_PROMOTION = "FILTER_PROMOTION"
                const val FILTER_RECOMMENDED_FOR = "FILTER_RECOMMENDED_FOR"
            }
        }

        object ProductSort {
            const val EVENT = "SORT"

            object Params {
                /**
                 * Each value equals its constant name, so renaming a constant changes nothing
                 * sent, but editing a value does.
                 */
                const val MOST_RELEVANT = "MOST_RELEVANT"
                const val OUR_SUGGESTIONS = "OUR_SUGGESTIONS"
                const val PRICE_SORT = "PRICE_SORT"
                const val PRODUCT_SORT = "PRODUCT_SORT"
            }
        }

        object ItemCategory {
            const val EVENT = "ITEM_CATEGORY"

            object Params {
                const val ITEM_CATEGORY = "item_category"
                /**
                 * The numbered keys have no underscore before the digit (item_category2,
                 * item_category3), which matches Firebase's item category fields.
                 */
                const val ITEM_CATEGORY_2 = "item_category2"
                const val ITEM_CATEGORY_3 = "item_category3"
            }
        }

        object ShareItem {
            const val EVENT = "SHARE_ITEM"

            object Params {
                const val CONTENT_TYPE = "content_type"
                /**
                 * Shares the key SKU_ID with ImageScroll.Params.ITEM_ID.
                 */
                const val ITEM_ID = "SKU_ID"
                const val SHARE_METHOD = "SHARE_METHOD"
            }
        }

        object ErrorType {
            const val EVENT = "ERROR"

            object Params {
                const val ERROR_MESSAGE = "ERROR_MESSAGE"
                const val ERROR_VALUE = "ERROR_VALUE"
            }
        }

        object CampaignInfo {
            const val EVENT = "CAMPAIGN_INFO"

            object Params {
                /**
                 * The Kotlin name and the sent key differ: CAMPAIGN_NAME sends
                 * CAMPAIGN_PROMO_DETAILS. TERM lacks the CAMPAIGN_ prefix that MEDIUM and SOURCE
                 * carry.
                 */
                const val CAMPAIGN_NAME = "CAMPAIGN_PROMO_DETAILS"
                const val ITEMS = "items"
                const val MEDIUM = "CAMPAIGN_MEDIUM"
                const val SOURCE = "CAMPAIGN_SOURCE"
                const val TERM = "TERM"
            }
        }

        object NewsLetter {
            const val EVENT = "NEWSLETTER_SIGNUP"

            object Params {
                /**
                 * The key repeats the event name.
                 */
                const val NEWSLETTER_SIGNUP = "NEWSLETTER_SIGNUP"
            }
        }
        object ViewPromotion {
            const val EVENT = "view_promotion"
            object Params {
                const val CREATIVE_NAME = "creative_name"
                const val PROMOTION_ID = "promotion_id"
                const val PROMOTION_NAME = "promotion_name"
                /**
                 * A camel-case custom key placed next to the standard snake_case promotion keys.
                 * SelectPromotion uses the same string.
                 */
                const val PROMOTION_URL = "PromotionUrl"
            }
        }
        object SelectPromotion {
            const val EVENT = "select_promotion"
            object Params {
                const val CREATIVE_NAME = "creative_name"
                const val PROMOTION_ID = "promotion_id"
                const val PROMOTION_NAME = "promotion_name"
                const val PROMOTION_URL = "PromotionUrl"
            }
        }
    }

    /**
     * The property field is the string used as the key, not the entry name. For example, USER_ID
     * maps to userId, the only camel-case key here; the other entries are snake_case.
     */
    enum class UserProperties(val property: String) {
        LOCALE("locale"),
        USER_ID("userId"),
        LOGIN_STATUS("login_status"),
        PAYMENT_METHOD("payment_method"),
        SHIPPING_METHOD("shipping_method"),
        STORE_NAME("store_name"),
        OUT_OF_STOCK("out_of_stock"),
        LOYALTY_POINTS("loyalty_points"),
        DELIVERY_SLOT("delivery_slot")
    }

}
