/*
 * Shipping method strings. HOME and STORE_COLLECT are lower-case phrases, while OFFICE is
 * capitalised.
 */
package com.ralvilix.digital.core.util.analytics.constants

annotation class SHIPPING_METHOD {
    companion object {
        const val HOME = "home delivery"
        const val STORE_COLLECT = "store collect"
        const val OFFICE = "Office"
    }
}
