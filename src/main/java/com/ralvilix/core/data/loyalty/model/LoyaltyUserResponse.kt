/*
 * Holds a loyalty user record read from JSON. Mobile, points and externalId are required non-null
 * strings, while barcodeUrl and email may be null.
 */
package com.ralvilix.core.data.loyalty.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyUserResponse(

    @Json(name = "barcodeUrl")
    val barcodeUrl: String?,

    @Json(name = "email")
    val email: String?,

    @Json(name = "mobile")
    val mobile: String,

    @Json(name = "points")
    val points: String,

    @Json(name = "externalId")
    val externalId: String
)
