/*
 * Signs a user in with Google without a prompt when possible and trades the account for an OAuth
 * access token. silentSignIn either passes the signed-in account to RetrieveGoogleAccessToken or
 * falls back to the interactive sign-in screen under G_SIGN_IN. RetrieveGoogleAccessToken fetches
 * the token off the main thread and then hands email and token to SocialLogin.
 */
package com.ralvilix.digital.core.util.login

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.ralvilix.digital.core.BasicActivity
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import java.io.IOException
import java.lang.ref.WeakReference

object GoogleLogin{

    const val G_SIGN_IN=6996//Constant to identify Google Sign In

     fun silentSignIn(context: Context, signInClient: GoogleSignInClient) {

        // isSuccessful is read once the task has completed. An unsuccessful task leads to the
        // sign-in screen.
        val pendingResult = signInClient.silentSignIn()
        pendingResult.addOnCompleteListener {
        if (pendingResult.isSuccessful){
            val acct = pendingResult.result
            RetrieveGoogleAccessToken(context, acct!!, null).execute()
        }
        else
        {
            Log.e("GoogleLogin", "Didn't Silently Signed-In")
            // The context must be a BasicActivity; the result of this screen comes back to its
            // activity result callback under G_SIGN_IN.
            val signInIntent = signInClient.signInIntent
            (context as BasicActivity).startActivityForResult(signInIntent, G_SIGN_IN)
        }
        }

    }

     class RetrieveGoogleAccessToken(context: Context, val account: GoogleSignInAccount,private val mListener: OnSocialLoginListener?) : AsyncTask<String, Void, String>() {

        /**
         * Held weakly so the running task does not keep the context alive; onPostExecute does
         * nothing once it has been cleared.
         */
        private val contextReference: WeakReference<Context> = WeakReference(context)//weak reference to the context

        override fun doInBackground(vararg params: String): String? {

            var token: String? = null
            val scope = "oauth2: profile email"//scope for which you need to retrieve token
            // Each of the three caught failures is only logged and leaves token null, which
            // onPostExecute treats as no token.
            try {
                token = GoogleAuthUtil.getToken(contextReference.get()!!, account.account!!, scope)
            } catch (ieo: IOException) {
                Log.e("Firebase", ieo.toString())
            } catch (e: UserRecoverableAuthException) {
                Log.e("Firebase", e.toString())
            } catch (e: GoogleAuthException) {
                Log.e("Firebase", e.toString())
            }

            return token
        }

        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            val context = contextReference.get()
            if (context != null) {
                if (s != null) {
                    val login = SocialLogin(context, account.email!!, s, "GoogleApi", mListener)
                    // Set before execute so the SocialLogin run has the account as well as the
                    // token.
                    login.gso = account
                    login.execute()
                }
                else{
                    Log.e("RetrieveGAccessToken", "Google Access Token Null")
                }

            }
        }

    }

}
