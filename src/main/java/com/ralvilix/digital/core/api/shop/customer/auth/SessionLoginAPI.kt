package com.ralvilix.digital.core.api.shop.customer.auth

import android.content.Context
import com.ralvilix.digital.core.api.shop.customer.CustomerAPI
import com.ralvilix.digital.core.api.shop.customer.CustomerDetailsResponse
import org.json.JSONException
import org.json.JSONObject

/**
 * POSTs customers/auth with {"type":"session"}: turns the storefront session held in the stored
 * cookies (for example after MobileApp-OAuthLogin) into a customer token. CustomerAPI caches the
 * customer and the token of the reply and merges a guest basket before onSessionLoggedIn runs.
 */
abstract class SessionLoginAPI(c: Context) : CustomerAPI(c) {

    override fun getSubApiName(): String {
        return "/auth"
    }

    /**
     * The session is carried by the cookies, so no earlier token is sent.
     */
    override fun getToken(): String? {
        return null
    }

    /**
     * The auth type of the request body, e.g. "session", "guest" or "credentials".
     */
    open fun getAuthType(): String {
        return "session"
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String? {
        val jsonParam = JSONObject()
        jsonParam.put("type", getAuthType())
        return jsonParam.toString()
    }

    /**
     * Receives the logged-in customer; results of any other type are ignored.
     */
    override fun onResult(item: Any?) {
        if (item is CustomerDetailsResponse)
            onSessionLoggedIn(item)
    }

    abstract fun onSessionLoggedIn(customer: CustomerDetailsResponse)
}
