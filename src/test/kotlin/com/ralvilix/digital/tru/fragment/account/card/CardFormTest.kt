/*
 * Saves a card through the backend's payment gateway without a real page load. PostingWebView
 * replaces WebView.postUrl so that the signed form is only stored in the shared posted field.
 * submitToGateway then sends that body itself without following redirects and returns the Location
 * header. openResult hands that URL to the app's WebViewClient as a page start. The flow runs
 * twice on the same filled form, first declined and then with approvePayments set. posted lives in
 * the companion so the shadow, which Robolectric creates, and the test share it.
 */
package com.ralvilix.digital.tru.fragment.account.card

import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.common.ListDialog
import com.ralvilix.testing.SignedInTest
import com.ralvilix.testing.textsIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URL

/**
 * Adding a card: the form is signed by the stand-in and posted in the WebView to its gateway, which
 * declines it, then (switched to approve) saves it. The WebView's part, following the gateway's
 * redirect, is played here: the form is posted and the result URL handed to the app's WebViewClient.
 */
@Config(shadows = [CardFormTest.PostingWebView::class])
class CardFormTest : SignedInTest() {

    @Implements(WebView::class)
    class PostingWebView : ShadowWebView() {
        @Implementation
        protected fun postUrl(url: String, postData: ByteArray) {
            posted = url to String(postData)
        }
    }

    private lateinit var activity: RootActivity

    private fun form() = activity.awaitTop<CardFormFragment>().requireView()

    /**
     * Picks an entry by its position in the list, not by its text, so the result depends on the
     * order the picker lists its entries in.
     */
    private fun pick(field: Int, index: Int) {
        form().findViewById<View>(field).performClick()
        activity.awaitTop<ListDialog>().requireView().findViewById<RecyclerView>(R.id.simpleListView).item(index).performClick()
        await("the choice") { activity.top<ListDialog>() == null }
    }

    /** Posts the form as the WebView would and returns where the gateway redirects to. */
    private fun submitToGateway(): String {
        // Cleared first, so the wait below sees only the post from this tap and not one left from
        // an earlier call.
        posted = null
        form().findViewById<View>(R.id.btnSaveContinue).performClick()
        await("the signed form posted") { posted != null }
        val (url, body) = posted!!
        val connection = (URL(url).openConnection() as HttpURLConnection).apply {
            // Redirects are not followed, so the 3xx answer itself is read; following it would
            // lose the Location that names the result.
            instanceFollowRedirects = false; requestMethod = "POST"; doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        }
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Any 3xx status passes, for example 302 / 100 = 3.
        assertEquals(3, connection.responseCode / 100)
        // The caller checks this URL for the success or the failure path.
        return connection.getHeaderField("Location")
    }

    private fun openResult(location: String) {
        val webView = form().findViewById<WebView>(R.id.webView)
        // Only onPageStarted is called with the redirect target, and the checks after each call
        // show the app reacts to the outcome at that point.
        shadowOf(webView).webViewClient.onPageStarted(webView, location, null)
        await("the result") { true }
    }

    @Test
    fun addACardDeclinedThenApproved() {
        activity = signInToMyAccount()
        activity.currentScreen()!!.requireView().findViewById<View>(R.id.ivSavedCards).performClick()
        val cards = activity.awaitTop<SavedCardsFragment>().requireView().findViewById<RecyclerView>(R.id.cardListView)
        await("the saved card") { cards.count == 1 }
        activity.top<SavedCardsFragment>()!!.requireView().findViewById<View>(R.id.addNewCard).performClick()

        // typed digit by digit: the card type is told from the first digits as they come
        "5555555555554444".forEach { form().findViewById<TextInputEditText>(R.id.tetCardNumber).append(it.toString()) }
        pick(R.id.tieMonth, 10)
        pick(R.id.tieYear, 3)
        // The holder name is filled in from the profile rather than typed, so the test waits until
        // it is there.
        await("the holder from the profile") { form().findViewById<TextInputEditText>(R.id.tetCardHolder).text!!.isNotBlank() }
        form().findViewById<View>(R.id.newCvvLayout).findViewById<TextInputEditText>(R.id.newCvv).setText("123")

        val declined = submitToGateway()
        // The redirect URL is the failure message, so a wrong result shows in the report.
        assertTrue(declined, declined.contains("process-token-failed"))
        openResult(declined)
        assertTrue(textsIn(activity.window.decorView).contains(activity.getString(R.string.error_saving_card)))

        // From here the backend approves, and the same form is sent again.
        backend.approvePayments = true
        val approved = submitToGateway()
        assertTrue(approved, approved.contains("process-token-success"))
        openResult(approved)
        // The success message is a dialog rather than a top fragment, so it is found through
        // ShadowDialog.
        val success = ShadowDialog.getLatestDialog()
        assertTrue(textsIn(success.window!!.decorView).contains(activity.getString(R.string.success_card_subtitle)))
        success.dismiss()

        val list = activity.awaitTop<SavedCardsFragment>().requireView().findViewById<RecyclerView>(R.id.cardListView)
        await("the new card in the list") { list.count == 2 }
        // Either row may be the new card, so both rows are searched for the last four digits of
        // the typed number.
        assertTrue((0 until 2).any { i -> textsIn(list.item(i)).any { it.startsWith("Ending in 4444,") } })
    }

    companion object {
        @Volatile var posted: Pair<String, String>? = null
    }
}
