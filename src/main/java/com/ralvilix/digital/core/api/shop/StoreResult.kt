/*
 * Holds one store entry from the JSON response, with each property bound to its key by
 * SerializedName.
 */
package com.ralvilix.digital.core.api.shop

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Properties without a default, such as id, name and city, must be passed whenever the constructor
 * is called directly. When they are omitted, latitude and longitude become 0.0 and isCafe becomes
 * false. Serializable lets an instance be written as one value together with its nested fields.
 */
data class StoreResult(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("c_lName") val c_name: String?,
        @SerializedName("address1") val address1: String,
        @SerializedName("c_lAddress1") val c_Address: String,
        @SerializedName("address2") val address2: String?,
        @SerializedName("city") val city: String,
        @SerializedName("c_lCity") val c_City: String?,
        @SerializedName("c_area") val c_area: String?,
        @SerializedName("areaName") val areaName: String?,
        @SerializedName("country_code") val countryCode: String?,
        @SerializedName("latitude") val latitude: Double = 0.toDouble(),
        @SerializedName("longitude") val longitude: Double = 0.toDouble(),
        @SerializedName("inventory_id") val inventoryId: String?,
        @SerializedName("pos_enabled") val isPosEnabled: Boolean,
        @SerializedName("postal_code") val postal_code: String?,
        @SerializedName("state_code") val stateCode: String?,
        @SerializedName("phone") val phone: String?,
        @SerializedName("store_hours") val store_hours: String?,
        @SerializedName("c_date_delivery") val c_date_delivery: String?,
        @SerializedName("c_isAvailableForCoffeeOrder") val isCafe: Boolean? = false
) : Serializable
