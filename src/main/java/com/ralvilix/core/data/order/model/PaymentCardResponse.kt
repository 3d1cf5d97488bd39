/*
 * Holds optional payment card details read from JSON, and is Java-serializable.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

/**
 * All five fields are nullable, so any of them may be absent or null in the input.
 */
@JsonClass(generateAdapter = true)
data class PaymentCardResponse(
    @Json(name = "cardType") val cardType: String?,
    @Json(name = "cardNumber") val cardNumber: String?,
    @Json(name = "cardHolderName") val cardHolderName: String?,
    @Json(name = "expirationMonth") val expirationMonth: String?,
    @Json(name = "expirationYear") val expirationYear: String?
) : Serializable
