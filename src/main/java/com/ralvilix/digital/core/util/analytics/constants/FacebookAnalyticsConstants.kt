/*
 * Groups Facebook event names and their parameter keys as nested string constants, reached by a
 * full path such as FacebookAnalyticsConstants.Events.ADD_TO_CART.EVENT.
 */
package com.ralvilix.digital.core.util.analytics.constants

sealed class FacebookAnalyticsConstants {

    /**
     * Events is nested, not inner, so its objects are reached without an instance of Events or of
     * the sealed parent.
     */
    class Events {
        object BEGIN_CHECKOUT {
            const val EVENT = "fb_mobile_initiated_checkout"

            object Params {
                const val EVENT_PARAM_CONTENT = "fb_content"
                const val EVENT_PARAM_CONTENT_ID = "fb_content_id"
                const val EVENT_PARAM_NUM_ITEMS = "fb_num_items"
                const val EVENT_PARAM_PAYMENT_INFO_AVAILABLE = "fb_payment_info_available"
                const val EVENT_PARAM_CONTENT_TYPE = "fb_content_type"
                const val EVENT_PARAM_CURRENCY = "fb_currency"
            }
        }

        object ADD_TO_CART {
            const val EVENT = "fb_mobile_add_to_cart"

            /**
             * Keys such as fb_content_id, fb_currency and fb_num_items repeat with identical
             * values across several Params objects, so either path yields the same string.
             */
            object Params {
                const val EVENT_PARAM_CONTENT_ID = "fb_content_id"
                const val EVENT_PARAM_CONTENT_TYPE = "fb_content_type"
                const val EVENT_PARAM_CURRENCY = "fb_currency"
                const val EVENT_PARAM_PRODUCT_CATEGORY = "fb_product_category"
                const val EVENT_PARAM_NUM_ITEMS = "fb_num_items"
                /**
                 * _valueToSum does not follow the fb_ prefix pattern; the same string is declared
                 * again under PURCHASED.
                 */
                const val EVENT_PARAM_VALUE_TO_SUM = "_valueToSum"
            }
        }

        /**
         * PRODUCT_VIEW declares only an event name and has no Params object.
         */
        object PRODUCT_VIEW {
            const val EVENT = "fb_mobile_content_view"
        }

        object PAYMENT_INFO {
            const val EVENT = "fb_mobile_add_payment_info"

            object Params {
                const val EVENT_PARAM_SUCCESS = "fb_success"
                const val EVENT_PARAM_PAYMENT_INFO_AVAILABLE = "fb_payment_info_available"
            }
        }

        object PURCHASED {
            const val EVENT = "fb_mobile_purchase"

            object Params {
                const val EVENT_PARAM_CONTENT_ID = "fb_content_id"
                const val EVENT_PARAM_CURRENCY = "fb_currency"
                const val EVENT_PARAM_NUM_ITEMS = "fb_num_items"
                /**
                 * SHIPPING and TAX are plain uppercase keys without the fb_ prefix that the other
                 * parameters use.
                 */
                const val SHIPPING = "SHIPPING"
                const val TAX = "TAX"
                const val EVENT_PARAM_VALUE_TO_SUM = "_valueToSum"
            }
        }
    }
}
