/*
 * Performs email-and-password login: the subclass's credentials become an HTTP Basic token, sent
 * with a JSON body whose type is credentials. On success they are saved before the subclass
 * callback runs.
 */
package com.ralvilix.digital.core.api.shop.customer.auth

import android.content.Context

import com.ralvilix.digital.core.BasicActivity
import com.ralvilix.digital.core.util.DataCaching
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.login.GoogleSmartLogin

import org.json.JSONException
import org.json.JSONObject

abstract class LoginAPI(c: Context) : GuestLoginAPI(c) {

    /**
     * Recomputed on every read, so it always reflects the current emailId and password joined by a
     * colon.
     */
    private val base64: String
        get() = Formatter.getBase64Encoded(emailId + ":" + password)

    abstract val emailId: String

    abstract val password: String

    override fun getToken(): String =
        "Basic " + base64

    override fun getExtraParams(): String {
            val wishlistID = DataCaching(context).getWishlistID()
            // Adds nothing to the query when no wishlist ID is cached.
            return if (wishlistID != null) "&plUUID=$wishlistID" else ""
        }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String {
            val jsonParam = JSONObject()
            jsonParam.put("type", "credentials")

            return jsonParam.toString()
        }

    fun onEmailLoginSuccess() {
        // Precondition: the context must be a BasicActivity, otherwise this cast throws before
        // anything is saved.
        val activity = context as BasicActivity
        GoogleSmartLogin(activity).saveEmailCredentials(emailId, password)
        successfulLogin()
    }

    abstract fun successfulLogin()
}
