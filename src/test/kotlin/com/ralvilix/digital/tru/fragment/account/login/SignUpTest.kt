/*
 * Registers a new customer from sign-in. A first submit with a password that breaks the rules
 * keeps SignUpFragment current. A second submit with a valid password and the newsletter box
 * ticked lands on My Account with a USER session. The customer record held by the backend is then
 * read back to check the e-mail and the flag the checkbox sets.
 */
package com.ralvilix.digital.tru.fragment.account.login

import android.os.Looper
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.data.TokenManager
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.AccountTest
import com.ralvilix.digital.tru.fragment.account.MyAccountFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Register from sign-in: the password rules hold the form back; a new customer with the newsletter lands on My Account, signed in. */
class SignUpTest : AccountTest() {

    @Test
    fun signUpANewUserAndLandOnMyAccount() {
        val activity = startApp()
        activity.openAccountTab()
        val signIn = activity.waitForScreen(SignInFragment::class.java)
        // The register link is a SingleClick, which drops taps in the clock's first second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        signIn.click(R.id.tvRegister)
        val signUp = activity.waitForScreen(SignUpFragment::class.java)

        signUp.type(R.id.tieFirstName, "Nora")
        signUp.type(R.id.tieLastName, "Khan")
        signUp.type(R.id.tieEmail, "nora.khan@example.com")
        // This password breaks the password rules, while the later one that passes adds capitals
        // and a trailing symbol.
        signUp.type(R.id.tetNewPassword, "toys4nora")
        signUp.click(R.id.btnSignUp)
        assertEquals(signUp.getString(R.string.error_password_rules), signUp.requireView().findViewById<TextInputLayout>(R.id.tilNewPassword).error?.toString())
        // settle lets pending navigation run, so the screen still being current shows the refusal
        // held the form back.
        settle()
        assertEquals(signUp, activity.currentScreen())

        signUp.type(R.id.tetNewPassword, "Toys4Nora!")
        // Set directly on the checkbox; the stored receiveEmailNotifications read below is true
        // only if sign-up sent it.
        signUp.requireView().findViewById<MaterialCheckBox>(R.id.cbEnabledEmail).isChecked = true
        signUp.click(R.id.btnSignUp)

        val account = activity.waitForScreen(MyAccountFragment::class.java)
        await("the profile name") { account.textOf(R.id.tvProfileName) == "Nora Khan" }
        assertEquals(SessionType.USER, GlobalContext.get().koin.get<TokenManager>().getSessionType())
        // Sign-in is not left under My Account, so Back does not return to it.
        assertEquals(false, account.onBackStack(R.id.signInFragment))
        val customer = customer()
        assertEquals("nora.khan@example.com", customer.getString("email"))
        assertEquals(true, customer.getBoolean("receiveEmailNotifications"))
    }
}
