/*
 * Callbacks a social login screen uses to report Facebook errors, successful logins, logouts by
 * session type and Google sign-in requests.
 */
package com.ralvilix.core.presentation.account.components

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.social.model.SocialLogin

interface OnSocialLoginListener {
    fun onFacebookError(message: String)
    fun onSocialLoginSuccess(socialLogin: SocialLogin)
    fun onSocialLoggedOut(authSource: SessionType)
    fun onGoogleSignIn()
}
