/*
 * Gson maps the card details nested under payment_card in each saved-card entry: type, holder,
 * masked number and expiry.
 */
package com.ralvilix.digital.core.api.shop.customer.payment

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The expiry month is an Int and the year a Long, so both are read as JSON numbers.
 */
data class PaymentCardResponse(@SerializedName("card_type") val card_type: String,
                                           @SerializedName("holder") val holder: String,
                                           @SerializedName("masked_number") val masked_number: String,
                                           @SerializedName("expiration_month") val expiration_month: Int,
                                           @SerializedName("expiration_year") val expiration_year: Long):Serializable
