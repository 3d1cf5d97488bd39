/*
 * Holds the redeemed points as one required string under the key pointsRedeemed, and implements
 * java.io.Serializable.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LoyaltyRedeemedResponse(
    @Json(name = "pointsRedeemed")
    val pointsRedeemed: String
): Serializable
