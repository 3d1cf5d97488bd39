/*
 * Runs a social-login request through SocialLoginAPI and turns its outcome into listener
 * callbacks. Loading is switched on and off around execution, and success or failure is reported
 * with the platform name. A platform-specific login or sign-out call is also made, chosen by
 * whether the platform equals "GoogleApi".
 */
package com.ralvilix.digital.core.util.login

import android.content.Context
import com.ralvilix.digital.core.api.storefront.SocialLoginAPI
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class SocialLogin(
        context: Context,
        private val _email: String,
        accessToken: String,
        val socialPlatform: String,
        val mListener: OnSocialLoginListener?) : SocialLoginAPI(context, _email, accessToken, socialPlatform) {
    /**
     * Must be set before loginSuccess runs on the "GoogleApi" path, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gso: GoogleSignInAccount

    override fun onPreExecute() {
        super.onPreExecute()
        mListener?.onLoading(true)
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        mListener?.onLoading(false)
    }

    override fun loginSuccess() {
        mListener?.onSocialLoginSuccess(socialPlatform)
        if (socialPlatform == "GoogleApi") {
            mListener?.onGoogleLoggedIn(gso)
        } else {
            mListener?.onFacebookLoggedIn(_email)
        }
    }

    override fun noResponse() {
        if ("GoogleApi" == socialPlatform) {
            mListener?.onGoogleSignOut()
        } else {
            mListener?.onFacebookSignOut()
        }
        mListener?.onSocialLoginFailure(socialPlatform)
    }
}
