/*
 * Ties the Google Play services Credentials API to the Google, Facebook and email sign-in flows of
 * one BasicActivity. fetchCredentials reads the locally cached credential, asks the API for a
 * matching saved one, and routes it through onCredentialRetrieved to the provider's sign-in; when
 * the user must choose, a picker is started under RC_READ. The save methods store a credential
 * both in DataCaching and with the API, and deleteCredentials removes it from both.
 */
package com.ralvilix.digital.core.util.login

import android.content.IntentSender
import android.util.Log
import androidx.core.app.ActivityCompat
import com.ralvilix.digital.core.BasicActivity
import com.ralvilix.digital.core.api.shop.customer.CustomerDetailsResponse
import com.ralvilix.digital.core.api.shop.customer.auth.LoginAPI
import com.ralvilix.digital.core.util.DataCaching
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsClient
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.auth.api.credentials.IdentityProviders
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.lang.ref.WeakReference

class GoogleSmartLogin(private val aceBaseActivity: BasicActivity) {


    private var mCredentialsApiClient: CredentialsClient

    init{
        mCredentialsApiClient=Credentials.getClient(aceBaseActivity)
    }

    fun fetchCredentials(){

          // The cached credential only selects which account type to ask for; with none cached,
          // user data is cleared, any Facebook session is ended and no request is made.
          val credential = DataCaching(aceBaseActivity).getCredentials()
        if (credential == null){
            DataCaching(aceBaseActivity).clearUserData()
            LoginManager.getInstance().logOut()
            return
        }

        val requestBuilder = CredentialRequest.Builder()

        // A Google or Facebook type limits the request to that provider; a credential with no
        // account type, as saveEmailCredentials builds, leads to a request for password-based
        // credentials.
        when (credential.accountType) {
            IdentityProviders.GOOGLE -> {
                requestBuilder.setAccountTypes(IdentityProviders.GOOGLE)
            }

            IdentityProviders.FACEBOOK -> {
                requestBuilder.setAccountTypes(IdentityProviders.FACEBOOK)
            }

            else -> {
                // You also must specify that password based sign in is supported.
                requestBuilder.setPasswordLoginSupported(true)
            }
        }

        mCredentialsApiClient.request(requestBuilder.build())
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // Successfully read the credential without any user interaction, this
                    // means there was only a single credential and the user has auto
                    // sign-in enabled.
                    val credential = task.result!!.credential
                    // A successful task with a null credential falls through to the checks below,
                    // where the exception is null and nothing more happens.
                    if(credential!=null) {
                        onCredentialRetrieved(credential)
                        return@addOnCompleteListener
                    }
                }

                val exception = task.exception
                // ResolvableApiException is a subclass of ApiException, so it must be tested
                // first; otherwise the picker would never be shown.
                if (exception is ResolvableApiException) {
                    // This is most likely the case where the user has multiple saved
                    // credentials and needs to pick one. This requires showing UI to
                    // resolve the read request.
                    resolveResult(exception as ResolvableApiException)
                } else if (exception is ApiException) {
                    Log.e(TAG, "Unsuccessful credential request.", exception)
                }

            }
    }

    fun onCredentialRetrieved(credential: Credential) {

        // Google and Facebook credentials return after starting their own flows; only other
        // credentials reach the password path, and one without a password is ignored.
        when (credential.accountType){
            IdentityProviders.GOOGLE-> {
                signInWithGoogle()
                return
            }
            IdentityProviders.FACEBOOK -> {
                signInWithFacebook()
                return
            }
        }

        val password = credential.password
        if(password!=null) {
            val id = credential.id
            signInWithPassword(id, password)
        }
    }

    private fun resolveResult(rae: ResolvableApiException) {
        try {
            // The chosen credential comes back to the activity's result callback under RC_READ;
            // loading is shown only once the picker has started, and cleared again if it could not
            // be sent.
            rae.startResolutionForResult(aceBaseActivity, RC_READ)
            aceBaseActivity.onLoading(true)
        } catch (e: IntentSender.SendIntentException) {
            Log.e(TAG, "Failed to send resolution.", e)
            aceBaseActivity.onLoading(false)
        }


    }

    private fun signInWithPassword(id: String, password: String) {
        Log.e("Retrieved Credentials", id)
        EmailLogin(this, id, password).execute()
    }

    private fun signInWithGoogle() {

        val signInClient = aceBaseActivity.initGoogle()
        GoogleLogin.silentSignIn(aceBaseActivity, signInClient)

    }

    private fun signInWithFacebook() {

        val pendingResult = AccessToken.getCurrentAccessToken()
        // Only a current, unexpired Facebook token leads to the email lookup; otherwise nothing
        // happens.
        if (pendingResult!=null && !pendingResult.isExpired) {
            FacebookLogin.onFacebookLoggedIn(aceBaseActivity)
        }
    }

    fun fetchHints(){

        // Asks for Google account email hints with a cancel button; the picker's result reaches
        // the activity under RC_HINT, and a failure to start it is only logged.
        val hintRequest = HintRequest.Builder()
            .setHintPickerConfig(
                CredentialPickerConfig.Builder().setShowCancelButton(true).build()
            )
            .setEmailAddressIdentifierSupported(true)
            .setAccountTypes(IdentityProviders.GOOGLE)
            .build()

        val intent = mCredentialsApiClient.getHintPickerIntent(hintRequest)
        try {
            ActivityCompat.startIntentSenderForResult(
                aceBaseActivity, intent.intentSender,
                RC_HINT, null, 0, 0, 0, null
            )
        } catch (e: IntentSender.SendIntentException) {
            Log.e("HintCredentials", "Could not start hint picker Intent", e)
        }

    }

    private fun saveCredentials(credential: Credential) {

        // Cached before the API call completes; the cache keeps it when the save succeeds or a
        // resolution prompt under RC_SAVE is started, and is reset to null otherwise.
        DataCaching(aceBaseActivity).setCredentials(credential)

        mCredentialsApiClient.save(credential)
            .addOnCompleteListener(object : OnCompleteListener<Void> {
                override fun onComplete(task: Task<Void>) {
                    if (task.isSuccessful) {
                        Log.d("GoogleSmartLock", "SAVE: OK")
                        return
                    }

                    val e = task.exception
                    if (e is ResolvableApiException) {
                        // Try to resolve the save request. This will prompt the user if
                        // the credential is new.
                        val rae = e as ResolvableApiException
                        try {
                            rae.startResolutionForResult(aceBaseActivity, RC_SAVE)
                        } catch (ex: IntentSender.SendIntentException) {
                            // Could not resolve the request
                            Log.e("GoogleSmartLock", "Failed to send resolution.", ex)
                            DataCaching(aceBaseActivity).setCredentials(null)

                        }

                    } else {
                        // Request has no resolution
                        Log.e("GoogleSmartLock", "Save failed: no resolution.", e)
                        DataCaching(aceBaseActivity).setCredentials(null)

                    }
                }
            })
    }

    fun saveEmailCredentials(email:String,password:String){

        // With no account type set, fetchCredentials and onCredentialRetrieved treat this
        // credential as password-based.
        val credential = Credential.Builder(email)
            .setPassword(password)
            .build()

        saveCredentials(credential)
    }


    fun saveGoogleCredentials(gsa:GoogleSignInAccount){

        // gsa.email must be non-null here; the credential carries the Google account type, so a
        // later fetchCredentials routes it to signInWithGoogle.
        val builder = Credential.Builder(gsa.email!!)
            .setAccountType(IdentityProviders.GOOGLE)
        // An account without a display name gives a credential without one.
        gsa.displayName?.let { builder.setName(it) }

        val credential = builder.build()
        saveCredentials(credential)
    }


    fun saveFacebookCredentials(email:String){

        // Holds only the email and the Facebook account type, no password; retrieving it leads to
        // signInWithFacebook.
        val builder = Credential.Builder(email)
            .setAccountType(IdentityProviders.FACEBOOK)

        val credential = builder.build()
        saveCredentials(credential)
    }


    // Delete the credential
    fun deleteCredentials(credential: Credential) {
       mCredentialsApiClient.delete(credential)
              .addOnCompleteListener(object : OnCompleteListener<Void> {
                  override fun onComplete(task: Task<Void>) {
                      if (task.isSuccessful) {
                          Log.d("deleteCredentials", "Deleted")
                      } else {
                          Log.d("deleteCredentials", "Delete Failed")
                      }
                      // User data is cleared whether or not the delete succeeded.
                      DataCaching(aceBaseActivity).clearUserData()
                  }
              })
    }

    fun deleteCredentials() {

        // The credential is read before clearUserData runs, and clearing happens at once rather
        // than after the delete; with a cached credential the listener clears again on completion.
        val credential = DataCaching(aceBaseActivity).getCredentials()
        if(credential!=null)
            deleteCredentials(credential)
        DataCaching(aceBaseActivity).clearUserData()
    }


    /**
     * Runs the email and password login through LoginAPI with this class's activity; emailId and
     * password hand back the constructor values.
     */
    private class EmailLogin(googleSmartLogin: GoogleSmartLogin, val id: String, val _password:String):LoginAPI(googleSmartLogin.aceBaseActivity){

        /**
         * Held weakly so the login does not keep the GoogleSmartLogin alive; if it is gone by the
         * time the session logs in, the credential is not saved.
         */
        private val reference: WeakReference<GoogleSmartLogin> = WeakReference(googleSmartLogin)

        override val emailId: String
            get() = id

        override val password: String
            get() = _password

        override fun onSessionLoggedIn(customer: CustomerDetailsResponse) {
            val reference=reference.get()

            if(reference!=null){
                reference.saveEmailCredentials(id,_password)
            }
        }

        override fun successfulLogin() {

        }

    }

    companion object{

     /**
      * RC_HINT, RC_READ and RC_SAVE are the request codes for the hint picker, the read resolution
      * and the save resolution; being distinct lets each activity result be matched to its step.
      */
     const val RC_HINT = 988

     const val RC_READ = 987
     const val RC_SAVE = 989

     private const val TAG = "GoogleSmartLogin"
    }
}
