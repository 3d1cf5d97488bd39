/*
 * Requests a password reset by email at the /password_reset sub-API and expects a FaultResponse
 * back. onWebServiceLoadedListener reports the outcome itself without calling onResult. A fault
 * with a status message calls onFailure with that message. Every other response, including null or
 * another type, calls onSuccess.
 */
package com.ralvilix.digital.core.api.shop.customer

import android.content.Context

import com.ralvilix.digital.core.model.FaultResponse

import org.json.JSONException
import org.json.JSONObject

abstract class ResetPasswordAPI(c: Context, val email: String) : CustomerAPI(c) {

    /**
     * @return - JSON body of the password reset request
     * @throws - Throws exception in case the JSON body can't be built
     */
    @Throws(JSONException::class)
    override fun getRequestBodyString(): String? {

        var data = JSONObject()
        data.put("type", "email")
        data.put("identification", email)

        return data.toString()

    }

    @Suppress("UNCHECKED_CAST")
    override fun getReturnDataType(): Class<Any> {
        return FaultResponse::class.java as Class<Any>
    }

    override fun onResult(item: Any?) {
        throw NotImplementedError("An operation is not implemented: " + "not implemented")
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {

        // A FaultResponse whose fault, arguments or status message is missing still counts as
        // success.
        if (anObject is FaultResponse) {
            val response = anObject as FaultResponse?

            if (response!!.fault != null && response!!.fault!!.arguments != null && response.fault!!.arguments!!.statusMessage != null) {
                onFailure(response.fault!!.arguments!!.statusMessage!!)
            } else {
                onSuccess()
            }
        } else {
            onSuccess()
        }
    }

    override fun getSubApiName(): String {
        return "/password_reset"
    }

    abstract fun onFailure(message: String)
    abstract fun onSuccess()
}
