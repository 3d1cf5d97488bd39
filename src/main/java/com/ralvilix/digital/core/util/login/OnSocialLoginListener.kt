package com.ralvilix.digital.core.util.login

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

/**
 * What the legacy social login (SocialLogin, FacebookLogin, GoogleLogin, GoogleSmartLogin) reports
 * to its screen; BasicActivity implements it. platform is the storefront's provider id
 * ("Facebook" or "GoogleApi").
 */
interface OnSocialLoginListener {
    fun onLoading(isLoading: Boolean)
    fun onGoogleSignIn()
    fun onGoogleSignOut()
    fun onSocialLoginSuccess(platform: String)
    fun onGoogleLoggedIn(account: GoogleSignInAccount)
    fun onFacebookLoggedIn(email: String)
    fun onFacebookSignOut()
    fun onSocialLoginFailure(platform: String)
}
