/*
 * Signs a customer in with an OAuth provider token, then chains a session login. getAPIParams
 * sends the URL-encoded email and token, the provider id and any cached wishlist id. A reply map
 * whose status is "success" starts SessionLogin, and its onSessionLoggedIn calls loginSuccess.
 * Error objects and other maps go to onError, and a null reply goes to noResponse.
 */
package com.ralvilix.digital.core.api.storefront

import android.content.Context

import com.ralvilix.digital.core.api.shop.customer.CustomerDetailsResponse
import com.ralvilix.digital.core.api.shop.customer.auth.SessionLoginAPI
import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.util.DataCaching

import java.lang.ref.WeakReference
import java.net.URLEncoder

abstract class SocialLoginAPI : StoreFrontAPI {

    companion object {
        /**
         * These provider ids are meant as the platform value. platform is inserted without URL
         * encoding, unlike email and token.
         */
        const val Facebook = "Facebook"
        const val Google = "GoogleApi"
    }

    var email: String
    var accessToken: String
    var platform: String

    constructor(context: Context, email: String, accessToken: String, platform: String) : super(context) {
        this.email = email
        this.accessToken = accessToken
        this.platform = platform
    }

    override fun getAPIParams(): String {
        // Each pair starts with "&". Email and token are URL-encoded.
        return "&email=" + URLEncoder.encode(email, "UTF-8") +
                "&accessToken=" + URLEncoder.encode(accessToken, "UTF-8") +
                "&oAuthProviderId=$platform" + mergeWishlist()
    }

    /**
     * Returns "&plUUID=<id>" when DataCaching has a wishlist id, otherwise an empty string, so the
     * parameter is simply absent.
     */
    private fun mergeWishlist(): String {
        val wishList = DataCaching(context).getWishlistID()
        if (wishList != null)
            return "&plUUID=$wishList"
        return ""
    }

    /**
     * The reply is requested as a generic object and cast to a string map in
     * onWebServiceLoadedListener.
     */
    override fun getReturnDataType(): Class<Any>? {
        return Any::class.java
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is Error)
            onError(anObject.message)
        else if (anObject != null) {
            // Any non-success map, including one with no status key, is reported through onError
            // using the map's toString.
            val result = anObject as Map<String, String>?
            if (result!!["status"] != null && result["status"] == "success")
                sessionLogin()
            else
                onError(result.toString())
        } else
            noResponse()
    }

    private fun sessionLogin() {
        SessionLogin(this, context).execute()

    }

    override fun getAPIType(): String? {
        TODO("not implemented")
    }

    override fun onResult(item: Any?) {
        TODO("not implemented")
    }

    /**
     * On Login Success.
     */

    abstract fun loginSuccess()

    /**
     * On no response.
     */

    abstract fun noResponse()

    /**
     * Session login that reports a successful login back to the social login API.
     */

    private class SessionLogin : SessionLoginAPI {
        // The weak reference does not keep the outer API object alive. If it has been collected by
        // the time the session login finishes, loginSuccess is silently skipped.
        private val reference: WeakReference<SocialLoginAPI>

        constructor(socialLoginAPI: SocialLoginAPI, context: Context) : super(context) {
            reference = WeakReference(socialLoginAPI)
        }

        override fun onSessionLoggedIn(customerDetails: CustomerDetailsResponse) {
            reference.get()?.loginSuccess()
        }
    }

    override fun getAPIName(): String? {
        return "MobileApp-OAuthLogin"
    }
}
