/*
 * Turns a Facebook access token into a SocialLogin run by asking the Graph API for the account's
 * email. Both onFacebookLoggedIn overloads feed facebookGraphRequest, which sends the request
 * asynchronously; its callback either starts SocialLogin or logs out and shows an error.
 */
package com.ralvilix.digital.core.util.login

import android.content.Context
import android.os.Bundle
import android.view.View
import com.ralvilix.digital.core.R
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.google.android.material.snackbar.Snackbar
import android.app.Activity

object FacebookLogin{

    const val EMAIL = "email"
    private const val FIELDS="fields"

    private fun facebookGraphRequest(context: Context, accessToken: AccessToken, mListener: OnSocialLoginListener?) {

        val token=accessToken.token
        val request = GraphRequest.newMeRequest(accessToken) { `object`, _resp ->
            if(`object`!=null && `object`.has(EMAIL)) {
                val email = `object`.getString(EMAIL)
                SocialLogin(context, email, token,"Facebook", mListener).execute()
            }
            else{
                LoginManager.getInstance().logOut()
                // The cast means the context passed in must be an Activity; the Snackbar is
                // anchored to its content view.
                val view=(context as Activity).window.decorView.findViewById<View>(android.R.id.content)
                val msg=context.getResources().getString(R.string.error_no_email)
                Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show()

            }
        }
        // We ask for the email address.
        val parameters = Bundle()
        parameters.putString(FIELDS, EMAIL)
        request.setParameters(parameters)
        request.executeAsync()
    }

     fun onFacebookLoggedIn(context: Context, mListener: OnSocialLoginListener? = null) {

        val token = AccessToken.getCurrentAccessToken()
        facebookGraphRequest(context, token, mListener)
    }

      fun onFacebookLoggedIn(context: Context, accessToken: AccessToken, mListener: OnSocialLoginListener) {

        facebookGraphRequest(context, accessToken, mListener)
    }
}
