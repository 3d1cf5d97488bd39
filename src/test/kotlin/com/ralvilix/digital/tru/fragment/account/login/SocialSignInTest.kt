package com.ralvilix.digital.tru.fragment.account.login

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.AccountTest
import com.ralvilix.digital.tru.fragment.account.MyAccountFragment
import org.junit.Test

/**
 * Social sign-in from sign-in: the provider's result (what FacebookLogin/GoogleLogin hand to the
 * view as its OnSocialLoginListener) comes in, and a known login signs in.
 */
class SocialSignInTest : AccountTest() {

    @Test
    fun socialSignInOfAKnownUser() {
        val activity = startApp()
        activity.socialButtons().onSocialLoginSuccess(
            SocialLogin("google-113355779911", SessionType.GOOGLE, "google-access-token", ContactDetails("Sara", "Ahmed", "sara.ahmed@example.com", null))
        )
        val account = activity.waitForScreen(MyAccountFragment::class.java)
        await("the profile name") { account.textOf(R.id.tvProfileName) == "Sara Ahmed" }
    }
}
