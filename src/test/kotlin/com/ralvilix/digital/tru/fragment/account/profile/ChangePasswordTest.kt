/*
 * Drives the change-password form through three submissions in one signed-in session and checks
 * each outcome twice: on screen and against the backend's identity service. The order matters. The
 * first submit has an empty old password, the second an old password equal to the new one, and
 * only the third a different new password. signsIn posts a password grant straight to
 * backend.authUrl() without going through the app, so it reflects what the backend actually
 * stores.
 */
package com.ralvilix.digital.tru.fragment.account.profile

import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.presentation.common.components.SuccessDialog
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.AccountTest
import com.ralvilix.digital.tru.fragment.account.MyAccountFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/** Change password from My Account: the old one is required, the new one must differ, then the stand-in takes the new one. */
class ChangePasswordTest : AccountTest() {

    @Test
    fun changePasswordRefusesTheSameThenSucceeds() {
        val activity = startApp()
        val account = activity.signIn("sara.ahmed@example.com", "Toys4Sara!")
        account.click(R.id.ivChangePassword)
        val screen = activity.waitForScreen(ChangePasswordFragment::class.java)
        // Reads the error a TextInputLayout shows, or null when it shows none.
        fun errorOf(id: Int) = screen.requireView().findViewById<TextInputLayout>(id).error?.toString()

        screen.type(R.id.tetNewPassword, "Toys4Sara!")
        screen.click(R.id.bUpdatePassword)
        assertEquals(screen.getString(R.string.error_mandatory_field), errorOf(R.id.tilOldPassword))

        screen.type(R.id.tetOldPassword, "Toys4Sara!")
        screen.click(R.id.bUpdatePassword)
        assertEquals(screen.getString(R.string.error_same_password), errorOf(R.id.tilNewPassword))
        // The refused submit must have changed nothing, so the original password still signs in
        // afterwards.
        settle()
        assertTrue(signsIn("Toys4Sara!"))

        screen.type(R.id.tetNewPassword, "Sara2Toys#")
        screen.click(R.id.bUpdatePassword)
        val success = awaitShownDialog<SuccessDialog>()
        assertTrue(signsIn("Sara2Toys#"))
        // The old password is now refused. This needs the service to answer a refused grant with a
        // readable body, because HttpURLConnection's inputStream throws on an error status.
        assertFalse(signsIn("Toys4Sara!"))
        success.dismiss()
        activity.waitForScreen(MyAccountFragment::class.java)
    }

    /** Whether the stand-in's identity service accepts Sara's e-mail with [password]. */
    private fun signsIn(password: String): Boolean {
        val connection = URL(backend.authUrl()).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        val body = JSONObject().put("grantType", "password").put("serviceUrl", "127.0.0.1")
            .put("username", "sara.ahmed@example.com").put("password", password)
        connection.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(connection.inputStream.bufferedReader().readText()).getBoolean("success")
    }
}
