/*
 * Gson-mapped form of one stored address, with each field bound to the JSON key used in the
 * request bodies. Only address2, c_macaniNo and c_note are nullable; a fault marks a failed call,
 * and CustomerAddress is built from this object.
 */
package com.ralvilix.digital.core.api.shop.customer.address

import com.ralvilix.digital.core.model.Fault
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Address(
    @SerializedName("preferred")
    val preferred: Boolean,
    @SerializedName("address_id")
    val address_id: String,
    @SerializedName("address1")
    val address1: String,
    @SerializedName("address2")
    val address2: String?,
    @SerializedName("c_macaniNo")
    val c_macaniNo: String?,
    @SerializedName("c_note")
    val c_note: String?,
    @SerializedName("c_area")
    val c_area: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("country_code")
    val country_code: String,
    @SerializedName("full_name")
    val full_name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("fault")
    val fault: Fault
):Serializable
