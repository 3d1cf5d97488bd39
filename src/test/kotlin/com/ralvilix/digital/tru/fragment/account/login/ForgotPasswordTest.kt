/*
 * Walks the forgot-password dialog from sign-in through three answers in order: a format error on
 * the field, an AlertDialog for an e-mail the backend does not know, and a SuccessDialog for a
 * known one. The e-mail typed on sign-in carries over into the dialog. One dialog instance stays
 * open across all three tries and closes only after the success.
 */
package com.ralvilix.digital.tru.fragment.account.login

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.presentation.common.components.SuccessDialog
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.AccountTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Forgot password from sign-in: a malformed e-mail is refused, an unknown one shows the config's contacts, a known one the confirmation. */
class ForgotPasswordTest : AccountTest() {

    @Test
    fun forgotPasswordForABadAndAGoodEmail() {
        val activity = startApp()
        activity.openAccountTab()
        val signIn = activity.waitForScreen(SignInFragment::class.java)
        signIn.type(R.id.tetEmail, "sara.ahmed@")
        signIn.click(R.id.btnForgotPassword)

        val dialog = activity.waitForDialog(ForgotPasswordDialog::class.java)
        // The dialog opens with the sign-in field's text, even when that text is malformed.
        assertEquals("sara.ahmed@", dialog.textOf(R.id.tetEmail))
        dialog.click(R.id.btnSendResetLink)
        // The format error is read straight after the click with no wait, because it comes from
        // the form itself and not from a request.
        assertEquals(dialog.getString(R.string.error_email_format), dialog.requireView().findViewById<TextInputLayout>(R.id.tilEmail).error?.toString())

        dialog.type(R.id.tetEmail, "nobody@example.com")
        dialog.click(R.id.btnSendResetLink)
        val refusal = awaitShownDialog<AlertDialog>()
        val message = refusal.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // A refusal must give both the phone number and the e-mail contact from the config.
        assertTrue(message, message.contains("+971 800 869 7787") && message.contains("care@shop.example"))
        refusal.dismiss()

        dialog.type(R.id.tetEmail, "sara.ahmed@example.com")
        dialog.click(R.id.btnSendResetLink)
        val success = awaitShownDialog<SuccessDialog>()
        // The expected subtitle is the string resource formatted with the submitted e-mail.
        assertEquals(
            dialog.getString(R.string.reset_link_success_subtitle).format("sara.ahmed@example.com"),
            success.findViewById<TextView>(R.id.subtitle).text.toString()
        )
        success.dismiss()
        // view becomes null once the dialog's view is destroyed, and sign-in must still be the
        // current destination afterwards.
        await("the dialog closed") { dialog.view == null }
        assertEquals(R.id.signInFragment, signIn.destination())
    }
}
