/*
 * Moshi-serialized request body carrying the chosen payment methods as a string array.
 */
package com.ralvilix.core.data.order.payment.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InitPayRequest(
    @Json(name = "paymentMethods")
    val paymentMethods: List<String>
)
