/*
 * Carries the payer's name and the trailing card digits, both as strings.
 */
package com.ralvilix.digital.core.api.shop.customer.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentDetails(
    @SerializedName("customerName")
    val customerName: String,

    @SerializedName("lastCardDigits")
    val lastCardDigits: String
) : Serializable
