/*
 * Holds payment data read from JSON: a method string plus nested loyalty and card objects, all
 * nullable so any may be absent.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PaymentResponse(

    @Json(name = "paymentMethod") val paymentMethod: String?,
    @Json(name = "loyalty") val loyalty: LoyaltyRedeemedResponse?,
    @Json(name = "paymentCard") val paymentCard: PaymentCardResponse?

) : Serializable
