/*
 * Edits the address addressId with a PATCH to "/addresses/{addressId}". The body carries the same
 * fields as an add, taken from getNewAddress. The reply is handled by the inherited Address checks
 * and the onSuccess callback.
 */
package com.ralvilix.digital.core.api.shop.customer.address

import android.content.Context
import org.json.JSONObject

abstract class UpdateAddressAPI(c: Context, private val addressId: String, customerId: String) :
    AddAddressAPI(c, customerId) {

    override fun getSubApiDetail(): String {
        return "/addresses/$addressId"
    }

    override fun getRequestMethod(): String {
        return "PATCH"
    }

    override fun getRequestBodyString(): String {
        return JSONObject().apply {
            val address = getNewAddress()
            put("address1", address.addressLine1)
            // Sends the id given to the constructor, not one derived from addressLine1 as on add,
            // so the stored id stays the same when the line changes.
            put("address_id", addressId)
            put("city", address.city)
            put("country_code", address.countryCode)
            put("preferred", true)
            put("c_area", address.area)
            put("c_macaniNo", address.macaniNumber)
            put("c_note", address.note)
        }.toString()
    }

}
