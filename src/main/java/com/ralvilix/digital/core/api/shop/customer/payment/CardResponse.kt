/*
 * Holds one saved-card entry from the list reply: its instrument and method ids, plus card details
 * that may be absent.
 */
package com.ralvilix.digital.core.api.shop.customer.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CardResponse(
    @SerializedName("payment_instrument_id") val payment_instrument_id: String,
    @SerializedName("payment_method_id") val payment_method_id: String,
    @SerializedName("payment_card") val payment_card: PaymentCardResponse?
) : Serializable
