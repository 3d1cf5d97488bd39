/*
 * Moshi body sent for signed card data; paymentMethod defaults to CreditCard and
 * billingAddressSameAsShipping to true, while savedCardId may be null.
 */
package com.ralvilix.core.data.order.payment.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayCardRequestBody(
    @Json(name = "cardHolderName")
    val cardHolderName: String,
    @Json(name = "paymentMethod")
    val paymentMethod: String = "CreditCard",
    @Json(name = "newCard")
    val newCard: Boolean,
    @Json(name = "saveCard")
    val saveCard: Boolean,
    @Json(name = "savedCardId")
    val savedCardId: String?,
    @Json(name = "billingAddressSameAsShipping")
    val billingAddressSameAsShipping : Boolean = true
)
