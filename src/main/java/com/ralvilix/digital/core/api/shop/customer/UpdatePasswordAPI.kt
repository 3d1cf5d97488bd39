/*
 * Changes a customer's password at /{customerId}/password by sending the current and new passwords
 * as JSON. The request goes out as POST, with &method=PUT added through the extra params. The
 * loaded object is routed by type: a FaultResponse goes to onResult, an Error goes to onError with
 * its message, null goes to onSuccess, and anything else goes to onError.
 */
package com.ralvilix.digital.core.api.shop.customer

import android.content.Context

import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.model.FaultResponse

import org.json.JSONException
import org.json.JSONObject

@Suppress("MemberVisibilityCanBePrivate")
abstract class UpdatePasswordAPI
    (
    _context: Context,
    private val customerId: String,
    private val existing: String,
    private val new: String
) : CustomerAPI(_context) {

    override fun getSubApiName(): String {
        // For example, customerId 42 gives /42/password.
        return "/${customerId}/password"
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String? {
        val data = JSONObject()
        // current_password holds the existing password, and password holds the new one.
        data.put("current_password", existing)
        data.put("password", new)

        return data.toString()
    }

    override fun getReturnDataType(): Class<*> {
        return FaultResponse::class.java
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        when (anObject) {
            is FaultResponse -> {
                onResult(anObject)
            }
            is Error -> {
                onError(anObject.message)
            }
            // A null result, with nothing parsed, counts as success.
            null -> {
                onSuccess()
            }
            else -> {
                onError("LoyaltyDetails not found! $anObject")
            }
        }
    }

    // A response without a fault counts as success. Otherwise onUpdateFailed fires with the status message, if any.
    override fun onResult(item: Any?) {
        val response = item as FaultResponse
        if (response.fault == null) {
            onSuccess()
        } else {
            onUpdateFailed(response.fault?.arguments?.statusMessage)
        }
    }

    override fun getExtraParams(): String? {
        return "&method=PUT"
    }

    override fun getRequestMethod(): String {
        return "POST"
    }

    abstract fun onSuccess()
    abstract fun onUpdateFailed(message: String?)
}
