/*
 * Holds a loyalty card number, filled by Gson from the JSON field cardNumber.
 */
package com.ralvilix.digital.core.api.shop.customer

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LoyaltyCardResponse(
        @SerializedName("cardNumber")
        val cardNumber: String
): Serializable
