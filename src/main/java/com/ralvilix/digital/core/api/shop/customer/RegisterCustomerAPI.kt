/*
 * Registers a customer and hands the parsed CustomerDetailsResponse to the subclass through
 * onRegistrationResult. The request body sends the email as both login and email, along with the
 * names, an optional phone number and the password. A response that carries a fault goes straight
 * to onResult instead of through the parent listener.
 */
package com.ralvilix.digital.core.api.shop.customer

import android.content.Context

import com.ralvilix.digital.core.BasicActivity
import com.ralvilix.digital.core.util.login.GoogleSmartLogin

import java.text.ParseException

import org.json.JSONException
import org.json.JSONObject

abstract class RegisterCustomerAPI(
        c: Context,
        val email: String,
        private val firstName: String,
        private val lastName: String,
        private val password: String,
        private val phoneNumber: String? = null
) : CustomerAPI(c) {

    @Throws(ParseException::class)
    override fun onWebServiceLoadedListener(anObject: Any?) {

        if (anObject is CustomerDetailsResponse) {
            if (anObject.fault != null) {
                onResult(anObject)
                return
            }
        }
        super.onWebServiceLoadedListener(anObject)
    }


    override fun onResult(item: Any?) {
        // Any item that is not a CustomerDetailsResponse fails this cast.
        val response = item as CustomerDetailsResponse

        onRegistrationResult(response)

        if (response.auth_type != null && response.auth_type == "registered") {
            // Only a response whose auth_type is registered saves the email and password, and this
            // cast needs the context to be a BasicActivity.
            GoogleSmartLogin(context as BasicActivity).saveEmailCredentials(email, password)
        }
    }

    /**
     * @return - JSON body of the registration request
     * @throws - Throws exception in case the JSON body can't be built
     */
    @Throws(JSONException::class)
    override fun getRequestBodyString(): String? {

        var customer = JSONObject()
        customer.put("login", email)
        customer.put("email", email)
        customer.put("first_name", firstName)
        customer.put("last_name", lastName)
        // With no phone number, phone_home is left out of the body rather than sent as null.
        if (phoneNumber != null) {
            customer.put("phone_home", phoneNumber)
        }
        var data = JSONObject()
        data.put("password", password)
        data.put("customer", customer)

        return data.toString()

    }

    abstract fun onRegistrationResult(customer: CustomerDetailsResponse)
}
