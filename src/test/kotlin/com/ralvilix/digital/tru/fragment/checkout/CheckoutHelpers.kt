package com.ralvilix.digital.tru.fragment.checkout

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvilix.core.data.TokenManager
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.CheckoutActivity
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.bag.BasketFragment
import com.ralvilix.digital.tru.fragment.checkout.confirmation.OrderConfirmationFragment
import com.ralvilix.digital.tru.fragment.checkout.confirmation.OrderConfirmationFragmentArgs
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.CollectionStoreFragment
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.ContactDetailsFragment
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.FulfillmentFragment
import com.ralvilix.digital.tru.fragment.checkout.payment.PaymentMethodFragment
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** What the checkout tests share: calls to the stand-in as the app's session, and finding screens. */
internal object CheckoutHelpers {

    /**
     * The loading stars (CommonView) animate without end, and Robolectric runs view animations
     * whether shown or not: with the choreographer advancing the clock on its own, each idle()
     * would never return. Paused, frames run only as [await] moves the clock on.
     */
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Taps [view] a little over a second on the app's clock after the last tap, as SingleClick buttons need. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
    }

    /** Moves the main looper's clock on a frame at a time until [done] holds. */
    fun await(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Puts P1001 in the bag through the stand-in, opens the bag tab and taps its checkout button; returns the CheckoutActivity it asks for, started, and its intent. */
    fun checkoutFromBag(root: RootActivity, baseUrl: String): Pair<ActivityController<CheckoutActivity>, Intent> {
        val token = GlobalContext.get().koin.get<TokenManager>().getAuthToken()
        assertEquals(200, call(baseUrl, token, "POST", "orders/cart/item", """{"productId":"P1001","skuId":"P1001-STD","quantity":1}""").first)
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_bag
        await("the bag with its item") { root.shown<BasketFragment>()?.view?.findViewById<Button>(R.id.btnCheckout)?.isEnabled == true }
        root.shown<BasketFragment>()!!.requireView().findViewById<Button>(R.id.btnCheckout).let(::tap)
        await("checkout to start") { shadowOf(root).peekNextStartedActivity() != null }
        val intent = shadowOf(root).nextStartedActivity
        return Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup() to intent
    }

    /** The stand-in's customer signs in with a password on checkout's sign-in step. */
    fun signInAtCheckout(checkout: FragmentActivity) {
        await("the checkout sign-in") { checkout.shown<GuestSignInFragment>() != null }
        val signIn = checkout.shown<GuestSignInFragment>()!!.requireView()
        signIn.findViewById<RadioButton>(R.id.rbExistingCustomer).performClick()
        signIn.findViewById<EditText>(R.id.etEmailInput).setText("sara.ahmed@example.com")
        signIn.findViewById<EditText>(R.id.etPasswordInput).setText("Toys4Sara!")
        signIn.findViewById<Button>(R.id.btnContinueWithEmail).let(::tap)
    }

    /** On the payment step of a home delivery: cash on delivery, then the order's number once the confirmation shows. */
    fun payCashOnDelivery(checkout: FragmentActivity): String {
        runCatching { await("cash on delivery to be offered") { checkout.shown<PaymentMethodFragment>()?.view?.findViewById<View>(R.id.cncLayout)?.visibility == View.VISIBLE } }
            .onFailure { error(checkout.problems()) }
        val pay = checkout.shown<PaymentMethodFragment>()!!.requireView()
        pay.findViewById<RadioButton>(R.id.rbPayCOD).apply { isPressed = true; performClick() }
        pay.findViewById<Button>(R.id.btnCheckout).performClick()
        await("the order confirmation") { checkout.shown<OrderConfirmationFragment>()?.view?.findViewById<TextView>(R.id.confirmationMessage)?.text?.isNotEmpty() == true }
        return OrderConfirmationFragmentArgs.fromBundle(checkout.shown<OrderConfirmationFragment>()!!.requireArguments()).order.orderNo
    }

    /** Calls the stand-in with the app's access token; returns the HTTP status and body. */
    fun call(baseUrl: String, token: String, method: String, path: String, json: String? = null): Pair<Int, String> {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("Authorization", "Bearer $token")
        if (json != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(json.toByteArray()) }
        }
        val status = connection.responseCode
        val body = (if (status < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
        return status to body
    }

    /** Posts a form as a WebView does, without following the redirect; returns the Location it is sent to. */
    fun postForm(url: String, body: ByteArray): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(body) }
        connection.responseCode
        return connection.getHeaderField("Location")
    }

    /** What the screen reports as wrong: field errors and snackbar texts, for failure messages. */
    fun FragmentActivity.problems(): String {
        val found = mutableListOf<String>()
        fun walk(v: View) {
            if (v is com.google.android.material.textfield.TextInputLayout && v.error != null) found += "${resources.getResourceEntryName(v.id)}: ${v.error}"
            if (v is android.widget.TextView && v.id == com.google.android.material.R.id.snackbar_text) found += "snackbar: ${v.text}"
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        allFragments().filterIsInstance<androidx.fragment.app.DialogFragment>().mapNotNull { it.dialog?.window?.decorView }.forEach(::walk)
        return found.joinToString("; ") + " | screens: " + allFragments().filter { it.view != null }.joinToString { it.javaClass.simpleName }
    }

    /** Click and collect at the first store, contact details as the profile has them, then payment by card ticked; returns the payment step. */
    fun collectInStoreAndPayByCard(checkout: FragmentActivity): View {
        await("the fulfilment step") { checkout.shown<FulfillmentFragment>()?.view?.findViewById<RadioButton>(R.id.rbCnc)?.isEnabled == true }
        checkout.shown<FulfillmentFragment>()!!.requireView().findViewById<RadioButton>(R.id.rbCnc).apply { isPressed = true; performClick() }
        await("the stores") { (checkout.shown<CollectionStoreFragment>()?.view?.findViewById<RecyclerView>(R.id.storeListView)?.adapter?.itemCount ?: 0) > 0 }
        val stores = checkout.shown<CollectionStoreFragment>()!!.requireView().findViewById<RecyclerView>(R.id.storeListView)
        stores.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        stores.layout(0, 0, 1080, 4000)
        stores.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.bSelectStore).performClick()
        continueWithProfileContact(checkout, "0501234567")

        runCatching { await("the payment step") { checkout.shown<PaymentMethodFragment>()?.view?.findViewById<View>(R.id.creditCardLayout)?.visibility == View.VISIBLE } }.onFailure { error(checkout.problems()) }
        val pay = checkout.shown<PaymentMethodFragment>()!!.requireView()
        pay.findViewById<RadioButton>(R.id.rbPayCard).apply { isPressed = true; performClick() }
        return pay
    }

    /** From the fulfilment step to the contact step, which the profile fills; [mobile] is typed over the profile's, then on to payment. */
    fun continueWithProfileContact(checkout: FragmentActivity, mobile: String) {
        val fulfilment = checkout.shown<FulfillmentFragment>()!!.requireView()
        await("continue to be enabled") { fulfilment.findViewById<Button>(R.id.bContinue).isEnabled }
        fulfilment.findViewById<Button>(R.id.bContinue).let(::tap)

        await("the contact step with the profile") { checkout.shown<ContactDetailsFragment>()?.view?.findViewById<EditText>(R.id.tieFirstName)?.text?.isNotEmpty() == true }
        val contact = checkout.shown<ContactDetailsFragment>()!!.requireView()
        contact.findViewById<EditText>(R.id.tieMobileNumber).setText(mobile)
        contact.findViewById<View>(R.id.bSaveStore).performClick()
    }

    /** Every fragment of the activity, depth first, including those inside nav hosts and dialogs. */
    fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + walk(it.childFragmentManager) }
        return walk(supportFragmentManager)
    }

    inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
        allFragments().filterIsInstance<T>().lastOrNull { it.isAdded && it.view != null }

    fun RecyclerView.clickRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, 4000)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }
}
