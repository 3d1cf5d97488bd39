/*
 * Payment method strings. DEBIT and CREDIT both equal CreditCard, so the two cannot be told apart
 * by value.
 */
package com.ralvilix.digital.core.util.analytics.constants

annotation class PAYMENT_METHOD {
    companion object {
        const val COD = "COD"
        const val APPLEPAY = "ApplePay"
        const val DEBIT = "CreditCard"
        const val CREDIT = "CreditCard"
        const val LOYALTY = "Loyalty"
    }
}
