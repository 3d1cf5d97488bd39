package com.ralvilix.digital.core.api.shop.customer

import android.content.Context
import com.ralvilix.digital.core.model.Fault
import com.ralvilix.digital.core.model.customer.ContactDetails
import org.json.JSONException
import org.json.JSONObject

/**
 * PATCHes customers/<customer id> with the customer's name, title, phone and device push token.
 * The updated customer replaces the cached user (see CustomerAPI) before onSuccess; any fault or
 * failure ends in onError.
 */
abstract class UpdateCustomerAPI(c: Context, private val contactDetails: ContactDetails) : CustomerAPI(c) {

    override fun getSubApiName(): String {
        return "/${contactDetails.customerId}"
    }

    override fun getRequestMethod(): String {
        return "PATCH"
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String {
        val customer = JSONObject()
        customer.put("title", contactDetails.title)
        customer.put("first_name", contactDetails.firstName)
        customer.put("last_name", contactDetails.lastName)
        customer.put("phone_home", contactDetails.mobileNumber)
        customer.put("c_deviceToken", contactDetails.deviceId)
        return customer.toString()
    }

    override fun onResult(item: Any?) {
        onSuccess()
    }

    override fun onError(message: String) {
        onError()
    }

    override fun onError(fault: Fault) {
        onError()
    }

    override fun onNoResponseFromServer() {
        onError()
    }

    abstract fun onSuccess()
    abstract fun onError()
}
