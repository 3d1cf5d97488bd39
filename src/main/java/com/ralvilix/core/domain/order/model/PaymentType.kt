package com.ralvilix.core.domain.order.model

/**
 * How an order is paid; the card or contact details used ride on the constant.
 */
enum class PaymentType {
    COD,
    CreditCard,
    Loyalty,
    ApplePay;

    @set:JvmName("details")
    var details: Any? = null

    fun setDetails(details: Any?) {
        this.details = details
    }
}
