/*
 * Links a loyalty card by a one-time code for a customer the test registers directly with the
 * backend, so the card starts out unlinked. register runs after the app starts and before sign-in,
 * and signInToMyAccount then reuses the started activity. The enter helper fills the six one-digit
 * boxes and waits for the validate button to be enabled. The code comes from the backend's
 * lastOtp, and the wrong code is built from it so the two always differ.
 */
package com.ralvilix.digital.tru.fragment.account.loyalty

import android.view.View
import android.widget.EditText
import com.ralvilix.core.data.TokenManager
import com.ralvilix.digital.tru.R
import com.ralvilix.testing.SignedInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import java.net.HttpURLConnection
import java.net.URL

/** Linking the loyalty card by OTP, for a customer not yet linked: a wrong code shows its message, the right one links. */
class LoyaltyLinkingTest : SignedInTest() {

    /** A new customer, registered with the stand-in (their loyalty card is not linked yet). */
    private fun register(email: String, password: String) {
        // Sent as the Bearer token, so the registration goes out with the app's current session.
        val token = GlobalContext.get().koin.get<TokenManager>().getAuthToken()
        val connection = (URL(backend.baseUrl() + "users/registration").openConnection() as HttpURLConnection).apply {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Authorization", "Bearer $token")
        }
        connection.outputStream.use {
            // The JSON is built with string templates, so the e-mail and password go in unescaped
            // and must not contain quotes.
            it.write("""{"email":"$email","password":"$password","firstName":"Omar","lastName":"Haddad","mobile":{"dialCode":"+971","number":"509876543"}}""".toByteArray())
        }
        // Reads the whole reply and looks for the success flag as text; on an error status
        // inputStream throws instead.
        assertTrue(connection.inputStream.bufferedReader().readText().contains("\"success\":true"))
    }

    private fun LoyaltyLinkingDialog.enter(code: String) {
        val ids = listOf(R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six)
        // zip stops at the shorter list, so extra digits are dropped and a shorter code leaves
        // boxes untouched.
        ids.zip(code.toList()).forEach { (id, digit) -> requireView().findViewById<EditText>(id).setText(digit.toString()) }
        // The button is enabled only once the code is complete, so it is waited for before the
        // tap.
        await("the code complete") { requireView().findViewById<View>(R.id.bValidateOTP).isEnabled }
        requireView().findViewById<View>(R.id.bValidateOTP).performClick()
    }

    @Test
    fun aWrongThenTheRightOtpLinksTheCard() {
        val started = startApp()
        register("omar.haddad@example.com", "Blocks2024x")
        signInToMyAccount("omar.haddad@example.com", "Blocks2024x", started)
        val activity = openLoyaltyLink()
        val screen = activity.awaitTop<LoyaltyTransactionsFragment>().requireView()
        val warning = screen.findViewById<View>(R.id.ivLoyaltyWarning)
        // An unlinked card shows this warning, and tapping it opens the linking dialog.
        await("the unlinked warning") { warning.visibility == View.VISIBLE }
        warning.performClick()

        val dialog = activity.awaitTop<LoyaltyLinkingDialog>()
        dialog.requireView().findViewById<View>(R.id.bSendOTP).performClick()
        // The backend records the code it sends, and lastOtp is null until the send request
        // arrives.
        await("the code sent") { backend.lastOtp != null }
        val otp = backend.lastOtp!!
        // Each digit goes up by one and 9 wraps to 0, so 482019 becomes 593120 and every position
        // differs from the real code.
        val wrong = otp.map { ((it - '0' + 1) % 10).toString() }.joinToString("")
        dialog.enter(wrong)
        await("the wrong-code message") { dialog.requireView().findViewById<View>(R.id.errorMessage).visibility == View.VISIBLE }

        // The same dialog stays open after the wrong code, so the right code is typed into it.
        dialog.enter(otp)
        // The warning hiding is the sign that the card is now linked.
        await("the card linked") { warning.visibility == View.GONE }
        assertEquals(View.GONE, dialog.requireView().findViewById<View>(R.id.errorMessage).visibility)
    }
}
