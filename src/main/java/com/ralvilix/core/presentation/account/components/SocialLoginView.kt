/*
 * Runs Facebook and Google sign-in for a host fragment and reports the outcomes through a
 * Listener. bindCallback must come first: it stores the fragment and listener, builds the Google
 * client, registers the Facebook callback and attaches the button clicks. A click records its
 * provider in lastAuthSource and starts that provider's flow from the fragment. The result returns
 * through onActivityResult: Facebook results go to callbackManager, and Google results go to
 * GoogleLogin's token lookup. That lookup calls back into this view as OnSocialLoginListener, and
 * those methods forward to the Listener, so outcomes that arrive before bindCallback are dropped.
 */
package com.ralvilix.core.presentation.account.components

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.digital.core.R
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.button.MaterialButton

/**
 * "Continue with Facebook" and "Continue with Google" buttons. The host fragment binds itself
 * with bindCallback and forwards its onActivityResult here, so both provider flows can finish.
 */
class SocialLoginView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), OnSocialLoginListener {

    /**
     * Implemented by the host; each call names the provider the outcome came from.
     */
    interface Listener {
        fun onSocialLoginSuccess(socialLogin: SocialLogin)
        fun onSocialLoginFailed(authSource: SessionType, errorMessage: String)
        fun onSocialLoggedOut(authSource: SessionType)
    }

    /**
     * Facebook results reach the registered callback only through
     * callbackManager.onActivityResult, so the host's forwarding is required.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private var fragment: Fragment? = null
    private var listener: Listener? = null
    private var googleSignInClient: GoogleSignInClient? = null

    /**
     * The provider of the last sign-in attempt; signOut signs out of this one.
     */
    private var lastAuthSource: SessionType? = null

    init {
        inflate(context, R.layout.view_social_login, this)
    }

    fun bindCallback(fragment: Fragment, listener: Listener) {
        this.fragment = fragment
        this.listener = listener
        // Requests email and profile on top of the default sign-in options.
        googleSignInClient = GoogleSignIn.getClient(
            context,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .build()
        )
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // FacebookLogin receives this view as its listener, so success comes back through
                // onSocialLoginSuccess.
                FacebookLogin.onFacebookLoggedIn(result.accessToken, this@SocialLoginView)
            }

            // A cancelled login reports nothing; the user stays on the screen.
            override fun onCancel() {}

            override fun onError(error: FacebookException) {
                onFacebookError(error.message.orEmpty())
            }
        })
        findViewById<MaterialButton>(R.id.bFacebookLogin).setOnClickListener {
            lastAuthSource = SessionType.FACEBOOK
            // Asks for email and public_profile; the login result returns to the fragment, which
            // must pass it to onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(fragment, listOf(EMAIL, PUBLIC_PROFILE))
        }
        findViewById<MaterialButton>(R.id.bGoogleLogin).setOnClickListener {
            lastAuthSource = SessionType.GOOGLE
            onGoogleSignIn()
        }
    }

    /**
     * Overrides the framework's hidden View.onActivityResult, which has the same signature.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        // Every result is offered to the Facebook manager first; only the Google request code goes
        // on to the Google branch.
        if (requestCode == GoogleLogin.G_SIGN_IN) {
            try {
                val account = GoogleSignIn.getSignedInAccountFromIntent(data)
                    .getResult(ApiException::class.java)
                // The access token is fetched off the main thread; success arrives in
                // onSocialLoginSuccess.
                GoogleLogin.RetrieveGoogleAccessToken(context, account, this).execute()
            } catch (e: ApiException) {
                // A Google sign-in that yields no account throws ApiException and is reported as a
                // Google failure, with a message that may be empty.
                listener?.onSocialLoginFailed(SessionType.GOOGLE, e.message.orEmpty())
            }
        }
    }

    /**
     * Signs out of the provider of the last attempt, so the next attempt can pick another account.
     */
    fun signOut() {
        // With no attempt yet, lastAuthSource is null, so nothing is signed out and no callback
        // fires.
        when (lastAuthSource) {
            SessionType.FACEBOOK -> {
                FacebookLogin.onFacebookSignOut()
                onSocialLoggedOut(SessionType.FACEBOOK)
            }
            // The Google sign-out is reported once its task completes, whether or not it
            // succeeded; with no client yet, nothing happens.
            SessionType.GOOGLE -> googleSignInClient?.signOut()?.addOnCompleteListener {
                onSocialLoggedOut(SessionType.GOOGLE)
            }
            else -> {}
        }
    }

    override fun onFacebookError(message: String) {
        listener?.onSocialLoginFailed(SessionType.FACEBOOK, message)
    }

    override fun onSocialLoginSuccess(socialLogin: SocialLogin) {
        listener?.onSocialLoginSuccess(socialLogin)
    }

    override fun onSocialLoggedOut(authSource: SessionType) {
        listener?.onSocialLoggedOut(authSource)
    }

    override fun onGoogleSignIn() {
        // Before bindCallback there is no client, so the tap does nothing.
        val client = googleSignInClient ?: return
        // The result returns to the fragment's onActivityResult under G_SIGN_IN, the code this
        // view checks.
        fragment?.startActivityForResult(client.signInIntent, GoogleLogin.G_SIGN_IN)
    }

    companion object {
        private const val EMAIL = "email"
        private const val PUBLIC_PROFILE = "public_profile"
    }
}
