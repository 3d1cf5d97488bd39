package com.ralvilix.digital.tru.fragment.account.login

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.AccountTest
import com.ralvilix.digital.tru.fragment.account.MyAccountFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Social sign-in from sign-in: the provider's result (what FacebookLogin/GoogleLogin hand to the
 * view as its OnSocialLoginListener) comes in; an unknown login completes the social form, is
 * registered and signed in.
 */
class SocialSignInNewUserTest : AccountTest() {

    @Test
    fun socialSignInOfAnUnknownUserRegisters() {
        val activity = startApp()
        activity.socialButtons().onSocialLoginSuccess(
            SocialLogin("fb-10203040", SessionType.FACEBOOK, "facebook-access-token", ContactDetails("Omar", "Haddad", "", null))
        )
        val form = activity.waitForDialog(SocialFormDialog::class.java)
        assertEquals("Omar", form.textOf(R.id.tieFirstName))
        form.type(R.id.tieEmail, "omar.haddad@example.com")
        form.click(R.id.btnConfirmDetails)
        val account = activity.waitForScreen(MyAccountFragment::class.java)
        await("the profile name") { account.textOf(R.id.tvProfileName) == "Omar Haddad" }
        assertEquals("omar.haddad@example.com", customer().getString("email"))
    }
}
