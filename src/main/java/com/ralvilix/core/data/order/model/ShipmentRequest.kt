/*
 * Holds the shipment fields sent in a request: an existing addressId, an inline address body, a
 * newAddress flag, the shipping method, a storeId and contact details, all nullable.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.profile.address.model.AddressRequestBody
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShipmentRequest(

    @Json(name = "shipmentId")
    val shipmentId: String?,

    @Json(name = "addressId")
    val addressId: String?,

    @Json(name = "address")
    val address: AddressRequestBody?,

    @Json(name = "newAddress")
    val newAddress: Boolean?,

    @Json(name = "shippingMethod")
    val shippingMethod: String?,

    @Json(name = "storeId")
    val storeId: String?,

    @Json(name = "contactDetails")
    val contactDetails: ContactDetails?

)
