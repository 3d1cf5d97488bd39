package com.ralvilix.digital.tru.fragment.checkout.payment

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.presentation.order.payment.viewmodel.PaymentViewModel
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.CheckoutActivity
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.signInAtCheckout
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.await
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.collectInStoreAndPayByCard
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.checkoutFromBag
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.pauseFrames
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.postForm
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.shown
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.tap
import com.ralvilix.digital.tru.fragment.checkout.confirmation.OrderConfirmationFragment
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.FulfillmentFragment
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * A customer signs in at checkout, collects in store and pays with a saved card: the gateway
 * declines it and checkout opens again; once the gateway approves, the order is confirmed.
 */
class SavedCardCollectInStoreTest : AppTest() {

    @Test
    fun customerCollectsInStoreAndPaysBySavedCard() {
        val root = launchToMainScreen()
        pauseFrames()
        val checkout = checkoutFromBag(root, backend.baseUrl()).first.get()

        // An existing customer signs in with a password
        signInAtCheckout(checkout)

        // The gateway declines: back to checkout
        payBySavedCard(checkout)
        finishAtGateway(checkout)
        await("checkout again after the decline") { checkout.shown<SecureCardFragment>() == null && checkout.shown<FulfillmentFragment>() != null }

        // The gateway approves: the order is confirmed
        backend.approvePayments = true
        payBySavedCard(checkout)
        finishAtGateway(checkout)
        await("the order confirmation") { checkout.shown<OrderConfirmationFragment>()?.view?.findViewById<TextView>(R.id.confirmationMessage)?.text?.isNotEmpty() == true }
        val confirmation = checkout.shown<OrderConfirmationFragment>()!!.requireView()
        assertTrue(confirmation.findViewById<TextView>(R.id.confirmationMessage).text.contains("sara.ahmed@example.com"))
    }

    /** Click and collect at the first store, contact details as the profile has them, then the saved card with its CVV. */
    private fun payBySavedCard(checkout: CheckoutActivity) {
        val pay = collectInStoreAndPayByCard(checkout)
        await("the saved cards") { (pay.findViewById<RecyclerView>(R.id.rvSavedCards).adapter?.itemCount ?: 0) > 0 }
        val cards = pay.findViewById<RecyclerView>(R.id.rvSavedCards)
        layOut(cards)
        val row = cards.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("XXXX-XXXX-XXXX-1111", row.findViewById<TextView>(R.id.cardNumber).text.toString())
        row.findViewById<EditText>(R.id.newCvv).setText("123")
        pay.findViewById<Button>(R.id.btnCheckout).performClick()
        await("the card page") { checkout.shown<SecureCardFragment>() != null }
    }

    /** The WebView's part: post the signed form to the gateway and start the page it redirects to. */
    private fun finishAtGateway(checkout: CheckoutActivity) {
        val page = checkout.shown<SecureCardFragment>()!!
        val payment = ViewModelProvider(page)[PaymentViewModel::class.java]
        await("the signed card form") { payment.signedCardData.value != null }
        val form = payment.signedCardData.value!!
        assertTrue(!form.requestParams.contains("card_number=null"))
        val location = postForm(form.requestUrl, form.requestParams.toByteArray())
        val webView = page.requireView().findViewById<WebView>(R.id.webView)
        shadowOf(webView).webViewClient.onPageStarted(webView, location, null)
        await("the page") { true }
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
    }
}
