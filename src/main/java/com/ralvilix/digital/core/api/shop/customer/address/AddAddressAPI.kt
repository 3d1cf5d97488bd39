/*
 * Creates a customer address: the subclass supplies the address through getNewAddress, and the
 * request goes out as a POST to the inherited "/addresses" path with that address as a JSON body.
 * The reply is expected as an Address: a fault in it goes to onError, otherwise onResult wraps it
 * in a CustomerAddress and hands it to onSuccess. Update and delete requests extend this class.
 */
package com.ralvilix.digital.core.api.shop.customer.address

import android.content.Context
import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.model.customer.CustomerAddress
import org.json.JSONObject

abstract class AddAddressAPI(c: Context, customerId: String) :
    GetAddressesAPI(c, customerId) {

    abstract fun getNewAddress(): CustomerAddress
    abstract fun onSuccess(customerAddress: CustomerAddress)

    @Suppress("UNCHECKED_CAST")
    override fun getReturnDataType(): Class<Any>? {
        return Address::class.java as Class<Any>
    }

    override fun getRequestMethod(): String {
        return "POST"
    }

    override fun getRequestBodyString(): String {
        return JSONObject().apply {
            val address = getNewAddress()
            put("address1", address.addressLine1)
            // The id is addressLine1 with every character outside A-Z, a-z and 0-9 removed, then
            // lowercased, so "12 Main St." becomes "12mainst"; a null line gives an empty id.
            val addressId = (address.addressLine1 ?: "").replace("[^A-Za-z0-9]".toRegex(), "")
            put("address_id", addressId.toLowerCase().trim())
            put("city", address.city)
            put("country_code", address.countryCode)
            put("preferred", true)
            put("c_area", address.area)
            put("c_macaniNo", address.macaniNumber)
            put("c_note", address.note)
        }.toString()
    }

    /**
     * An Error response passes only its message to onError; any other type, null included, reports
     * "Response not found!" followed by the object.
     */
    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is Address) {
            val fault = anObject.fault
            if (fault != null) {
                onError(fault)
            } else {
                onResult(anObject)
            }
        } else if (anObject is Error) {
            val e: Error = anObject
            onError(e.message)
        } else {
            onError("Response not found! $anObject")
        }
    }

    override fun onResult(item: Any?) {
        if (item is Address && item != null) {
            onSuccess(CustomerAddress(item))
        }
    }

    override fun getAddresses(list: ArrayList<CustomerAddress>) {
        TODO("not implemented")
    }

    override fun noAddressesSaved() {
        TODO("not implemented")
    }
}
