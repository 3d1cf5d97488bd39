package com.ralvilix.core.data.loyalty.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The first four fields are required and typed as strings, including amount and pointsIssued.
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
    val store: String,

    /** The order the points were earned or spent on; none for a purchase in a store. */
    @Json(name = "orderNo")
    val orderNo: String? = null
)
