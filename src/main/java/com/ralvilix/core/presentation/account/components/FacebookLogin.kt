/*
 * Turns a Facebook access token into a SocialLogin by asking the Graph API for the current user's
 * email and names, then passing the result to a listener. onFacebookLoggedIn starts the request,
 * and the response is mapped by mapContactDetails. onFacebookSignOut logs the user out of the
 * Facebook SDK.
 */
package com.ralvilix.core.presentation.account.components

import android.os.Bundle
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import org.json.JSONObject

object FacebookLogin {
    private const val EMAIL = "email"
    private const val F_NAME = "first_name"
    private const val L_NAME = "last_name"
    private const val FIELDS = "fields"

    private fun facebookGraphRequest(accessToken: AccessToken, mListener: OnSocialLoginListener) {
        val request = GraphRequest.newMeRequest(accessToken) { jsonObject, _ ->
            val facebookToken = accessToken.token
            mListener.onSocialLoginSuccess(
                SocialLogin(
                    accessToken.userId,
                    SessionType.FACEBOOK,
                    facebookToken,
                    mapContactDetails(jsonObject)
                )
            )
        }
        // Asks only for the three fields that mapContactDetails reads.
        val params = Bundle()
        params.putString(
            FIELDS,
            "$EMAIL,$F_NAME,$L_NAME"
        )
        request.parameters = params

        // Returns at once; the listener is called later, from the request callback.
        request.executeAsync()
    }

    /**
     * Missing keys become empty strings: {"first_name":"Ann"} gives first name "Ann", empty last
     * name and email, and null for the fourth field.
     */
    internal fun mapContactDetails(jsonObject: JSONObject): ContactDetails {
        val email = if (jsonObject.has(EMAIL)) jsonObject.getString(EMAIL) else null
        val firstName = if (jsonObject.has(F_NAME)) jsonObject.getString(F_NAME) else null
        val lastName = if (jsonObject.has(L_NAME)) jsonObject.getString(L_NAME) else null

        return ContactDetails(
            firstName.orEmpty(), lastName.orEmpty(), email.orEmpty(), null
        )
    }

    fun onFacebookLoggedIn(accessToken: AccessToken, mListener: OnSocialLoginListener) {
        facebookGraphRequest(accessToken, mListener)

    }

    fun onFacebookSignOut() {
        LoginManager.getInstance().logOut()
    }
}
