/*
 * Swaps a Google sign-in account for an OAuth2 access token on a background thread, then reports a
 * SocialLogin to the listener. doInBackground fetches the token, and onPostExecute builds the
 * result on the main thread. The Context is held through a weak reference, so the task does not
 * keep it alive; if it has been collected, nothing is reported.
 */
package com.ralvilix.core.presentation.account.components

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.Scopes
import java.io.IOException
import java.lang.ref.WeakReference

object GoogleLogin {
    const val G_SIGN_IN = 6996

    class RetrieveGoogleAccessToken(
        context: Context,
        val account: GoogleSignInAccount,
        private val mListener: OnSocialLoginListener,
    ) : AsyncTask<String, Void, String>() {
        private val contextReference = WeakReference(context)

        override fun doInBackground(vararg params: String?): String? {
            var accessToken: String? = null

            try {
                // Builds the "oauth2:" prefix followed by the profile and email scopes, separated
                // by spaces.
                val scopes = "oauth2: " + Scopes.PROFILE + " " + Scopes.EMAIL

                // Returns null early if the Context has been collected or the account has no
                // Account object.
                accessToken =
                    GoogleAuthUtil.getToken(contextReference.get() ?: return null, account.account ?: return null, scopes)
            } catch (e: IOException) {
                // Each failure is only logged and leaves the token null, so onPostExecute logs it
                // and does not report a login.
                Log.e("Firebase", e.toString())
            } catch (e: UserRecoverableAuthException) {
                Log.e("Firebase", e.toString())
            } catch (e: GoogleAuthException) {
                Log.e("Firebase", e.toString())
            }

            return accessToken
        }

        override fun onPostExecute(accessToken: String?) {
            super.onPostExecute(accessToken)

            // Skips everything, logging included, once the Context is gone.
            contextReference.get()?.also {
                if (accessToken != null) {
                    // No callback when the account id is null, but the ID-token check below still
                    // runs.
                    account.id?.run {
                        mListener.onSocialLoginSuccess(
                            SocialLogin(
                                this,
                                SessionType.GOOGLE,
                                accessToken,
                                mapContactDetails(account)
                            )
                        )
                    }

                    // A missing ID token is only logged; any success has already been sent.
                    if (account.idToken == null) {
                        Log.e("RetrieveGAccessToken", "Google ID Token is Null")
                    }
                } else {
                    Log.e("RetrieveGAccessToken", "Google Access Token is Null")
                }
            }
        }

        /**
         * Null names or email become empty strings; the fourth field is always null.
         */
        private fun mapContactDetails(account: GoogleSignInAccount) =
            ContactDetails(
                account.givenName.orEmpty(),
                account.familyName.orEmpty(),
                account.email.orEmpty(),
                null
            )
    }
}
