/*
 * One saved card as the API returns it; CardMapper splits cardExpiry on "-", reading the first
 * part as year and the second as month.
 */
package com.ralvilix.core.data.profile.card.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardResponse(
    @Json(name = "cardId") val cardId: String,
    @Json(name = "cardType") val cardType: String,
    @Json(name = "maskedCardNumber") val maskedCardNumber: String,
    @Json(name = "cardHolderName") val cardHolderName: String,
    @Json(name = "cardExpiry") val cardExpiry: String
)
