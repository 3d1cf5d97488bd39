/*
 * Gson-mapped reply listing a customer's addresses: count arrives as a string, data holds each
 * Address, and fault marks a failed call.
 */
package com.ralvilix.digital.core.api.shop.customer.address

import com.ralvilix.digital.core.model.Fault
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CustomerAddresses(
    @SerializedName("count")
    val count: String,
    @SerializedName("data")
    val data: ArrayList<Address>,
    @SerializedName("fault")
    val fault: Fault
):Serializable
