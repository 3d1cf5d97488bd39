package com.ralvilix.digital.tru.fragment.checkout.payment

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.data.TokenManager
import com.ralvilix.core.domain.account.card.model.SaveCardRequest
import com.ralvilix.core.presentation.order.payment.viewmodel.PaymentViewModel
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.core.presentation.shop.components.ExpansionLayoutState
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.core.R as CoreR
import com.ralvilix.digital.tru.activity.CheckoutActivity
import com.ralvilix.digital.tru.fragment.checkout.CheckoutFragment
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.signInAtCheckout
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.await
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.collectInStoreAndPayByCard
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.call
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.checkoutFromBag
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.clickRow
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.pauseFrames
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.postForm
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.problems
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.shown
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.tap
import com.ralvilix.digital.tru.fragment.checkout.GuestSignInFragment
import com.ralvilix.digital.tru.fragment.checkout.confirmation.OrderConfirmationFragment
import com.ralvilix.digital.tru.fragment.checkout.confirmation.OrderConfirmationFragmentArgs
import com.ralvilix.digital.tru.fragment.common.ConfirmationDialog
import com.ralvilix.digital.tru.fragment.common.ListDialog
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A customer pays by a new Maestro card: an unknown card number is refused; leaving the card page
 * after confirming returns RESULT_CANCELED; checkout again (now signed in, straight to the steps),
 * an unknown coupon is refused and LEGO20 applies, and the gateway approves, so the order is
 * confirmed and the stand-in holds it paid by that card.
 */
class NewCardPaymentTest : AppTest() {

    private val maestro = "6759649826438453"

    @Test
    fun customerPaysByNewCard() {
        val root = launchToMainScreen()
        pauseFrames()

        // First visit: sign in at checkout, an unknown card number is refused, then the card page
        val (started, intent) = checkoutFromBag(root, backend.baseUrl())
        val first = started.get()
        signInAtCheckout(first)
        val pay = toNewCardForm(first)
        typeCard(pay, "9999")
        pay.findViewById<Button>(R.id.btnCheckout).let(::tap)
        await("the tap") { true }
        assertNotNull(pay.findViewById<TextInputLayout>(R.id.tilCardNumber).error)
        assertNull(first.shown<SecureCardFragment>())
        payByCard(first, pay)
        val form = signedForm(first).requestParams
        assertTrue(form, form.contains("card_type=042&") && form.contains("card_number=$maestro") && form.contains("card_cvn=123"))

        // Back on the card page asks to confirm; confirming leaves checkout with RESULT_CANCELED
        first.onBackPressed()
        await("the leave-checkout question") { first.shown<ConfirmationDialog>() != null }
        first.shown<ConfirmationDialog>()!!.requireView().findViewById<View>(com.ralvilix.digital.core.R.id.bAction).let(::tap)
        await("checkout to close") { first.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(first).resultCode)
        started.pause().stop().destroy()
        shadowOf(root).receiveResult(intent, Activity.RESULT_CANCELED, null)

        // Checkout again, signed in now: it opens on its steps; the gateway approves the new card
        val second = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()
        await("the checkout steps") { second.shown<CheckoutFragment>() != null }
        assertNull(second.shown<GuestSignInFragment>())

        // Coupons: an unknown code is refused; LEGO20 applies and the stand-in's bag holds it
        val coupon = second.shown<CheckoutFragment>()!!.requireView().findViewById<View>(R.id.couponView)
        coupon.findViewById<View>(CoreR.id.tvPromoHeader).performClick()
        coupon.findViewById<EditText>(CoreR.id.discountCodeInput).setText("NOPE")
        coupon.findViewById<View>(CoreR.id.submitDiscountCode).performClick()
        await("the refusal") { coupon.findViewById<TextInputLayout>(CoreR.id.discountCodeLayout).helperText?.contains("NOPE") == true }
        coupon.findViewById<EditText>(CoreR.id.discountCodeInput).setText("LEGO20")
        coupon.findViewById<View>(CoreR.id.submitDiscountCode).performClick()
        await("the coupon applied") { coupon.findViewById<TextView>(CoreR.id.tvCouponRemoveBtn).let { it.visibility == View.VISIBLE && it.text.contains("LEGO20") } }
        val customer = GlobalContext.get().koin.get<TokenManager>().getAuthToken()
        assertTrue(call(backend.baseUrl(), customer, "GET", "orders/cart").second.contains("LEGO20"))
        payByCard(second, toNewCardForm(second))
        backend.approvePayments = true
        val approved = signedForm(second)
        assertTrue(approved.requestParams, approved.requestParams.contains("amount=279.20&"))
        val location = postForm(approved.requestUrl, approved.requestParams.toByteArray())
        val webView = second.shown<SecureCardFragment>()!!.requireView().findViewById<WebView>(R.id.webView)
        shadowOf(webView).webViewClient.onPageStarted(webView, location, null)
        await("the order confirmation") { second.shown<OrderConfirmationFragment>()?.view?.findViewById<TextView>(R.id.confirmationMessage)?.text?.isNotEmpty() == true }
        val orderNo = OrderConfirmationFragmentArgs.fromBundle(second.shown<OrderConfirmationFragment>()!!.requireArguments()).order.orderNo
        val (status, order) = call(backend.baseUrl(), customer, "GET", "orders/confirmed/$orderNo")
        assertEquals(order, 200, status)
        assertTrue(order, order.contains("\"CreditCard\"") && order.contains("XXXX-XXXX-XXXX-8453"))
    }

    /** Click and collect at the first store, contact details, then the card with its new-card form open. */
    private fun toNewCardForm(checkout: CheckoutActivity): View {
        val pay = collectInStoreAndPayByCard(checkout)
        pay.findViewById<View>(R.id.tvAddCardHeader).performClick()
        await("the new-card form") { pay.findViewById<ExpandableLayout>(R.id.elNewCard).state == ExpansionLayoutState.EXPANDED }
        return pay
    }

    /** Types a card number a digit at a time, as the brand is recognised from the first digits. */
    private fun typeCard(pay: View, number: String) {
        val field = pay.findViewById<EditText>(R.id.tetCardNumber)
        field.setText("")
        number.forEach { field.append(it.toString()) }
    }

    /** The Maestro number, December of next year from the pickers, the holder and the CVV; then pay. */
    private fun payByCard(checkout: CheckoutActivity, pay: View) {
        typeCard(pay, maestro)
        pick(checkout, pay.findViewById(R.id.tieMonth), 11)
        pick(checkout, pay.findViewById(R.id.tieYear), 1)
        assertEquals("12", pay.findViewById<EditText>(R.id.tieMonth).text.toString())
        pay.findViewById<EditText>(R.id.tetCardHolder).setText("Sara Ahmed")
        pay.findViewById<View>(R.id.newCvvLayout).findViewById<EditText>(R.id.newCvv).setText("123")
        pay.findViewById<Button>(R.id.btnCheckout).let(::tap)
        runCatching { await("the card page") { checkout.shown<SecureCardFragment>() != null } }.onFailure { error(checkout.problems()) }
    }

    /** The signed form the card page posts to the gateway: the signed fields and the card's own. */
    private fun signedForm(checkout: CheckoutActivity): SaveCardRequest {
        val payment = ViewModelProvider(checkout.shown<SecureCardFragment>()!!)[PaymentViewModel::class.java]
        await("the signed card form") { payment.signedCardData.value != null }
        return payment.signedCardData.value!!
    }

    private fun pick(activity: CheckoutActivity, field: View, position: Int) {
        field.performClick()
        await("the list dialog") { activity.shown<ListDialog>() != null }
        activity.shown<ListDialog>()!!.requireDialog().findViewById<RecyclerView>(R.id.simpleListView).clickRow(position)
        await("the list dialog to close") { activity.shown<ListDialog>() == null }
    }
}
