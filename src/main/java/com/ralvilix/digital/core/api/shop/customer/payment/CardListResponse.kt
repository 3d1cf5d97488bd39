/*
 * Gson maps the saved-card list reply onto this serializable holder of a count string, the card
 * entries and a fault.
 */
package com.ralvilix.digital.core.api.shop.customer.payment

import com.ralvilix.digital.core.model.Fault
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CardListResponse(
    @SerializedName("count") val count: String,
    @SerializedName("data") val data: ArrayList<CardResponse>,
    @SerializedName("fault") val fault: Fault
) : Serializable
