/*
 * Gson-mapped order charge that pairs a code with its amount, which defaults to 0.0.
 */
package com.ralvilix.digital.core.api.shop.customer.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Charges constructor(
    @SerializedName("amount")
    val amount: Double = 0.0,
    @SerializedName("code")
    val code:String
) : Serializable
