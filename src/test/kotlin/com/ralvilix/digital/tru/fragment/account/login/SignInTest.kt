/*
 * Runs the sign-in form through its checks in order on one screen: a malformed e-mail, an empty
 * password, a password the backend refuses, then the right one. Field errors are read from the
 * TextInputLayouts right after each click, while the backend's refusal arrives as a
 * ConfirmationDialog. The session type held by the TokenManager from Koin stays GUEST after the
 * refusal and becomes USER after success.
 */
package com.ralvilix.digital.tru.fragment.account.login

import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.data.TokenManager
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.presentation.common.components.ErrorView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.AccountTest
import com.ralvilix.digital.tru.fragment.account.MyAccountFragment
import com.ralvilix.digital.tru.fragment.common.ConfirmationDialog
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.context.GlobalContext

/** A guest on the account tab signs in: format and empty-field errors, a wrong password, then the right one reaches My Account once. */
class SignInTest : AccountTest() {

    @Test
    fun signInWithAWrongThenTheRightPassword() {
        val activity = startApp()
        activity.openAccountTab()
        val signIn = activity.waitForScreen(SignInFragment::class.java)
        // Returns null when the field has no error, so a field that passes compares equal to null.
        fun errorOf(id: Int) = signIn.requireView().findViewById<TextInputLayout>(id).error?.toString()

        signIn.type(R.id.tetEmail, "sara.ahmed@")
        signIn.click(R.id.btnSignIn)
        assertEquals(signIn.getString(R.string.error_email_format), errorOf(R.id.tilEmail))

        signIn.type(R.id.tetEmail, "sara.ahmed@example.com")
        signIn.click(R.id.btnSignIn)
        // The e-mail error clears on the next try, and the empty password is now the field that
        // fails.
        assertEquals(null, errorOf(R.id.tilEmail))
        assertEquals(signIn.getString(R.string.error_mandatory_field), errorOf(R.id.tilPassword))

        signIn.type(R.id.tetPassword, "Toys4Tom!")
        signIn.click(R.id.btnSignIn)
        val error = activity.waitForDialog(ConfirmationDialog::class.java)
        assertEquals(
            signIn.getString(R.string.error_login_generic),
            error.requireView().findViewById<ErrorView>(R.id.errorView).findViewById<TextView>(R.id.subtitle).text.toString()
        )
        error.dismiss()
        // The dialog must be fully gone before the password is typed again on the form below it.
        await("the error closed") { error.view == null }
        // A refused login leaves the guest session in place.
        assertEquals(SessionType.GUEST, GlobalContext.get().koin.get<TokenManager>().getSessionType())

        signIn.type(R.id.tetPassword, "Toys4Sara!")
        signIn.click(R.id.btnSignIn)
        val account = activity.waitForScreen(MyAccountFragment::class.java)
        // The name appears after the screen is shown, so it is waited for.
        await("the profile name") { account.textOf(R.id.tvProfileName) == "Sara Ahmed" }
        assertEquals(SessionType.USER, GlobalContext.get().koin.get<TokenManager>().getSessionType())
        // Reached once: no bounce back through sign-in, and sign-in is gone from the tab's back stack.
        settle()
        // assertSame needs the very same fragment instance, so a My Account screen that was
        // recreated would fail here.
        assertSame(account, activity.currentScreen())
        assertEquals(R.id.myAccountFragment, account.destination())
        assertEquals(false, account.onBackStack(R.id.signInFragment))
    }
}
