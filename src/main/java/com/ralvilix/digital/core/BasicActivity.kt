/*
 * Base activity for screens: onCreate sets the layout from getLayoutResourceId, runs initViews to
 * prepare Facebook and Google sign-in, checks connectivity and logs a screen view. Runtime
 * permissions go through checkPermissions, requestPermission and onRequestPermissionsResult, and
 * end either in the overridable onPermissionGranted or in a snackbar that asks again.
 * onActivityResult routes results by request code to the barcode, Google sign-in and smart-lock
 * handlers. Social login callbacks save credentials, and signOut clears them before signing out of
 * Google. registerDeviceToken fetches a messaging token and sends it with the cached customer's
 * contact details.
 */
package com.ralvilix.digital.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ralvilix.digital.core.api.shop.customer.UpdateCustomerAPI
import com.ralvilix.digital.core.barcodereader.BarcodeReaderUtils
import com.ralvilix.digital.core.model.customer.ContactDetails
import com.ralvilix.digital.core.util.DataCaching
import com.ralvilix.digital.core.util.FirebaseUtils
import com.ralvilix.digital.core.util.LocaleHelper
import com.ralvilix.digital.core.util.NetworkUtils
import com.ralvilix.digital.core.util.login.FacebookLogin
import com.ralvilix.digital.core.util.login.GoogleLogin
import com.ralvilix.digital.core.util.login.GoogleSmartLogin
import com.ralvilix.digital.core.util.login.OnSocialLoginListener
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessaging

abstract class BasicActivity : AppCompatActivity(), OnSocialLoginListener {


  /**
   * Set by checkPermissions and read later by onPermissionDenied to choose the snackbar duration.
   * It keeps its value across calls until a non-null argument replaces it.
   */
  private var isIndefinite: Boolean = false

  /**
   * Created in initFacebook. onActivityResult forwards every result to it first, through a safe
   * call, so it stays harmless while it is still null.
   */
  private var facebookCallbackManager: CallbackManager? = null
  /**
   * Assigned in initViews. An override of initViews that skips super leaves it unset, so
   * onGoogleSignIn would throw, and onGoogleSignOut guards against that with isInitialized.
   */
  private lateinit var googleSignInClient: GoogleSignInClient

  protected abstract fun getLayoutResourceId(): Int


  /**
   * Assigned in onCreate only after initViews has run, so initViews overrides must not touch it.
   */
  lateinit var firebaseUtils: FirebaseUtils

  /**
   * Subclasses override this to supply the client ID that initGoogle passes to requestIdToken.
   */
  open fun getGoogleSignInClientId(): String {
    return ""
  }

  /**
   * The layout is set before initViews so that views exist when subclasses look them up.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(getLayoutResourceId())
    initViews()
    hasInternet()
    initFirebase()
  }

  /**
   * The locale-adjusted context must be attached before super. A null newBase throws here because
   * of the non-null assertion.
   */
  override fun attachBaseContext(newBase: Context?) {
    val newContext = LocaleHelper.onAttach(newBase!!)
    super.attachBaseContext(newContext)
  }

  private fun initFirebase() {
    firebaseUtils = FirebaseUtils(this)
    firebaseUtils.logScreenView(this)
  }

  open fun initViews() {
    initFacebook()
    googleSignInClient = initGoogle()
  }


  private fun getFCM() {

    FirebaseInstanceId.getInstance().instanceId
        .addOnCompleteListener(OnCompleteListener { task ->
          if (!task.isSuccessful) {
            Log.w("TAG", "getInstanceId failed", task.exception)
            return@OnCompleteListener
          }

          // Get new Instance ID token
          val token = task.result?.token

          // Log and toast
          val msg = "R.string.msg_token_fmt $token"
          Log.d("TAG", msg)
          Toast.makeText(baseContext, msg, Toast.LENGTH_SHORT).show()
        })
  }

  /**
   * Hook reached in two cases: when the permission is already held, or when the user grants it.
   * requestCode tells which feature asked.
   */
  open fun onPermissionGranted(requestCode: Int) {

  }

  private fun hasInternet() {
    // The first lambda runs whenOffline and the second runs whenOnline.
    NetworkUtils(this@BasicActivity).hasInternet({
      whenOffline()
    }, {
      whenOnline()
    })
  }

  protected open fun whenOnline() {

  }

  protected open fun whenOffline() {
    Snackbar.make(window.decorView.rootView, "You are offline", Snackbar.LENGTH_LONG).show()
  }

  /**
   * Maps the request code to one permission. Unknown codes do nothing at all. Passing null keeps
   * the previous isIndefinite. Example: RC_CAMERA_SNG (235) maps to CAMERA, and if it is already
   * granted, onPermissionGranted(235) runs at once.
   */
  fun checkPermissions(requestCode: Int, _isIndefinite: Boolean? = false) {
    if (_isIndefinite != null) {
      isIndefinite = _isIndefinite
    }
    val permission: String?
    permission = when (requestCode) {
      RC_CAMERA_IMG_SRCH, RC_CAMERA_BARCODE_SRCH, RC_CAMERA_SNG -> {
        Manifest.permission.CAMERA
      }
      RC_LOCATION_SNG -> {
        Manifest.permission.ACCESS_FINE_LOCATION
      }
      RC_AUDIO -> {
        Manifest.permission.RECORD_AUDIO
      }
      else -> null
    }

    if (permission != null) {
      if (ContextCompat.checkSelfPermission(this, permission)
          != PackageManager.PERMISSION_GRANTED) {

        requestPermission(requestCode, permission)

      } else {
        onPermissionGranted(requestCode)

      }
    }

  }

  private fun requestPermission(requestCode: Int, permission: String) {
    val permissions = arrayOf(permission)
    // With no rationale needed, the system dialog is shown directly. Otherwise a snackbar explains
    // the need first, and its action repeats the request.
    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

      ActivityCompat.requestPermissions(this, permissions, requestCode)

    } else {
      onPermissionDenied(requestCode, permissions)
    }
  }

  override fun onLoading(isLoading: Boolean) {

  }

  /**
   * The label comes from the first permission only, which matches the single-element arrays built
   * in requestPermission. The action re-requests with the same code, so the answer returns through
   * onRequestPermissionsResult.
   */
  private fun onPermissionDenied(requestCode: Int, permissions: Array<String>) {
    val listener = View.OnClickListener {
      ActivityCompat.requestPermissions(this, permissions, requestCode)
    }
    val typeNeeded = when (permissions[0]) {
      Manifest.permission.CAMERA -> "Camera"
      Manifest.permission.ACCESS_FINE_LOCATION -> "Location"
      Manifest.permission.RECORD_AUDIO -> "Audio"
      else -> "Other"
    }

    Snackbar.make(window.decorView.findViewById(android.R.id.content),
        getString(R.string.error_permission_denied, typeNeeded),
        if (isIndefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
        .setAction(R.string.grant_access, listener)
        .show()
  }

  private fun retrieveGoogleToken(completedTask: Task<GoogleSignInAccount>) {
    try {
      Log.d(TAG, "retrieveGoogleToken: Google Sign In was successful")

      // getResult throws ApiException when sign-in failed, and the catch then signs out
      // everywhere. On success, token retrieval runs with this activity as the listener.
      val account = completedTask.getResult(ApiException::class.java)
      GoogleLogin.RetrieveGoogleAccessToken(this, account!!, this).execute()
    } catch (e: ApiException) {
      Log.e(TAG, "retrieveGoogleToken: ${e.message}")
      signOut()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Facebook gets every result before the branches below. Only request codes that match no
    // branch reach super.
    facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 9001) {
      val barcode =
          BarcodeReaderUtils().onBarcodeActivityResult(resultCode, data, this@BasicActivity)
      if (barcode != null) {
        // The scanned code has its leading zeros stripped before subclasses see it.
        val code = BarcodeReaderUtils().removePreceedingZeros(barcode)
        onBarcodeResult(code)
      }
    } else if (requestCode == GoogleLogin.G_SIGN_IN) {
      val task = GoogleSignIn.getSignedInAccountFromIntent(data)
      retrieveGoogleToken(task)
    } else if (requestCode == GoogleSmartLogin.RC_READ) {
      if (resultCode == Activity.RESULT_OK) {
        // The stored credential is used only when its id equals the cached user's email. A
        // mismatch deletes it and clears loading. If there is neither a cached user nor a
        // credential, both sides are null and equal, yet the type check stops any call.
        val credential = data?.getParcelableExtra<Credential?>(Credential.EXTRA_KEY)
        val user = DataCaching(this).getUser()
        if (user?.email == credential?.id) {
          if (credential is Credential) {
            GoogleSmartLogin(this).onCredentialRetrieved(credential)
          }
        } else {
          if (credential is Credential) {
            GoogleSmartLogin(this).deleteCredentials(credential)
          }
          onLoading(false)
        }
      } else {
        Log.e("GoogleSmartLogin", "Credential Read Failed")
        signOut()
      }


    } else if (requestCode == GoogleSmartLogin.RC_HINT) {
      if (resultCode == Activity.RESULT_OK) {
        GoogleSmartLogin(this).fetchHints()
        Log.e("Hint", "fetching hints")
      } else {
        Log.e("Hint", "Hint Read: NOT OK")
      }
    } else if (requestCode == GoogleSmartLogin.RC_SAVE) {
      when (resultCode) {
        Activity.RESULT_OK -> {
          //credentials saved
          Log.d("GoogleSmartLock", "Credentials saved")
        }
        else -> {
          Log.e("SmartLogin.RC_SAVE", "SAVE: Canceled by user")
          // Cancelling the save clears the cached credentials.
          DataCaching(this).setCredentials(null)
        }
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  open fun onBarcodeResult(result: String) {
    Snackbar.make(window.decorView.findViewById(android.R.id.content),
        result,
        Snackbar.LENGTH_LONG)
        .show()
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                          grantResults: IntArray) {
    // Only the five codes from the companion are handled here, and only the first grant result is
    // checked, because each request asks for one permission.
    if (!arrayListOf(RC_CAMERA_IMG_SRCH, RC_CAMERA_BARCODE_SRCH, RC_CAMERA_SNG, RC_LOCATION_SNG, RC_AUDIO)
            .contains(requestCode)) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
      return
    }
    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      onPermissionGranted(requestCode)
    } else {
      onPermissionDenied(requestCode, permissions)
    }

  }

  fun initGoogle(): GoogleSignInClient {

    // Requests an ID token and the email address for the client built in initViews.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(getGoogleSignInClientId())
        .requestEmail()
        .build()
    return GoogleSignIn.getClient(this, gso)
  }


  private fun initFacebook() {

    facebookCallbackManager = CallbackManager.Factory.create()
    // Facebook login results arrive at MyFacebook once the callback manager receives them in
    // onActivityResult.
    LoginManager.getInstance().registerCallback(facebookCallbackManager, MyFacebook(this))
  }

  /**
   * Clears smart-lock credentials and the Facebook session, then signs out of Google, which drives
   * the loading state.
   */
  fun signOut() {
    GoogleSmartLogin(this).deleteCredentials()
    LoginManager.getInstance().logOut()
    onGoogleSignOut()
  }

  override fun onGoogleSignIn() {
    val signInIntent = googleSignInClient.signInIntent
    // The request code must match the G_SIGN_IN branch in onActivityResult.
    startActivityForResult(signInIntent, GoogleLogin.G_SIGN_IN)
  }

  open fun onSocialLogout(socialPlatform: String) {

  }

  override fun onGoogleSignOut() {
    // onLoading(true) follows the listener registration. Completion later sets onLoading(false)
    // and calls onSocialLogout("GoogleApi"). Without an initialized client, only loading is
    // cleared, and onSocialLogout is not called.
    if (this::googleSignInClient.isInitialized) {
      googleSignInClient.signOut()
          .addOnCompleteListener(object : OnCompleteListener<Void> {
            override fun onComplete(task: Task<Void>) {
              onLoading(false)
              onSocialLogout("GoogleApi")
            }
          })
      onLoading(true)
    } else {
      onLoading(false)
    }
  }

  override fun onSocialLoginSuccess(platform: String) {

  }

  override fun onGoogleLoggedIn(account: GoogleSignInAccount) {
    // After a successful Google login, the account is saved through smart login.
    GoogleSmartLogin(this).saveGoogleCredentials(account)
  }

  override fun onFacebookLoggedIn(email: String) {
    // After a successful Facebook login, the email is saved through smart login.
    GoogleSmartLogin(this).saveFacebookCredentials(email)
  }

  override fun onFacebookSignOut() {
    LoginManager.getInstance().logOut()
  }

  override fun onSocialLoginFailure(platform: String) {
    Snackbar.make(window.decorView.findViewById(android.R.id.content),
        getSocialLoginErrorMessage(),
        Snackbar.LENGTH_LONG)
        .show()
  }

  open fun getSocialLoginErrorMessage(): String {
    return resources.getString(R.string.error_social_login)
  }


  companion object {
    private const val TAG = "BasicActivity"

    /**
     * Distinct request codes let checkPermissions choose a permission and let
     * onRequestPermissionsResult recognise its own requests.
     */
    const val RC_CAMERA_IMG_SRCH = 233
    const val RC_CAMERA_BARCODE_SRCH = 234
    const val RC_CAMERA_SNG = 235
    const val RC_LOCATION_SNG = 236
    const val RC_AUDIO = 237
  }

  /**
   * Sends the customer update for push registration. It adds the dontsendemail parameter through
   * getExtraParams and ignores both success and error.
   */
  private inner class RegisterForPushNotification(contactDetails: ContactDetails)
    : UpdateCustomerAPI(this@BasicActivity, contactDetails) {

    override fun onSuccess() {
    }

    override fun onError() {

    }

    override
    fun getExtraParams(): String {
      return "&dontsendemail=true"
    }
  }

  fun registerDeviceToken() {
    // Enables automatic messaging initialisation, then fetches the token. A failed fetch is
    // printed and nothing is sent.
    FirebaseMessaging.getInstance().isAutoInitEnabled = true

    FirebaseInstanceId.getInstance().instanceId
        .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
          override fun onComplete(task: Task<InstanceIdResult>) {
            if (!task.isSuccessful) {
              println("getInstanceId failed ${task.exception}")
              return
            }

            // Get new Instance ID token
            val token = task.result?.token

            sendRegistrationToServer(token)

          }
        })
  }

  private fun sendRegistrationToServer(token: String?) {
    //get customer
    val customer = DataCaching(this).getUser()

    if (customer != null) {
      val user = ContactDetails(customer)
      user.deviceId = token

      RegisterForPushNotification(user).execute()
    }
  }

  /**
   * Cancel is ignored and errors are only logged. On success, the access token goes to
   * FacebookLogin with this activity as the listener.
   */
  private inner class MyFacebook(val context: Context) : FacebookCallback<LoginResult> {
    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
      Log.e("Facebook Error", error.toString())
    }

    override fun onSuccess(result: LoginResult) {
      FacebookLogin.onFacebookLoggedIn(context, result.accessToken, this@BasicActivity)
    }
  }
}
