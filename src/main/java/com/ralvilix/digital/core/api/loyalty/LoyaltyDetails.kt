/*
 * Gson model of a loyalty account with point balance, mobile, card number and optional store
 * transactions; every field may be null.
 */
package com.ralvilix.digital.core.api.loyalty

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LoyaltyDetails(@SerializedName("loyaltyPoints") val loyaltyPoints: Long?,
                          @SerializedName("mobile") val mobile: String? = "",
                          @SerializedName("cardNumber") val cardNumber: String? = "",
                          @SerializedName("storeTransaction") val storeTransaction: StoreTransaction? = null)
    : Serializable
