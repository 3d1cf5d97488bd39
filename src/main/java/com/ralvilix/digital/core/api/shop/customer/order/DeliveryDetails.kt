/*
 * Gson-mapped delivery option; only name is declared nullable, while description and deliveryDate
 * are non-null strings.
 */
package com.ralvilix.digital.core.api.shop.customer.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeliveryDetails constructor(
    @SerializedName("name")
    val name:String?,
    @SerializedName("description")
    val description:String,
    @SerializedName("deliveryDate")
    val deliveryDate:String
) : Serializable
