package com.ralvilix.core.data.loyalty.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All four fields are required and typed as strings, including amount and pointsIssued.
 */
@JsonClass(generateAdapter = true)
data class TransactionResponse(

    @Json(name = "amount")
    val amount: String,

    @Json(name = "billingTime")
    val billingTime: String,

    @Json(name = "pointsIssued")
    val pointsIssued: String,

    @Json(name = "store")
    val store: String
)
