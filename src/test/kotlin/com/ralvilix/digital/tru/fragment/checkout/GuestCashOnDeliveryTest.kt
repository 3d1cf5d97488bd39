/*
 * Runs a guest checkout from start to end under Robolectric. The cart item is added by a direct
 * HTTP call that uses the app's own token. The test then taps through the bag, sign-in,
 * fulfilment, contact and payment screens, and checks the results both on screen and on the
 * backend. Screens are found with shown(), and every wait goes through await(), which moves the
 * main looper's clock on, so pauseFrames() must run before the first wait. The token read at the
 * start is reused to read the order back, and the intent that opened CheckoutActivity is reused to
 * hand its result to the root activity.
 */
package com.ralvilix.digital.tru.fragment.checkout

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.data.TokenManager
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.CheckoutActivity
import com.ralvilix.digital.tru.fragment.bag.BasketFragment
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.payCashOnDelivery
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.await
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.call
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.pauseFrames
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.problems
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.clickRow
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.shown
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.tap
import com.ralvilix.digital.tru.fragment.checkout.confirmation.OrderConfirmationFragment
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.ContactDetailsFragment
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.FulfillmentFragment
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.HomeDeliveryFragment
import com.ralvilix.digital.tru.fragment.common.ConfirmationDialog
import com.ralvilix.digital.tru.fragment.common.ListDialog
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A guest checks out from the bag: an empty e-mail is refused, a guest e-mail opens checkout,
 * back on the fulfilment step asks to confirm, then home delivery to a new address, contact
 * details and cash on delivery place the order, which the confirmation shows and the stand-in holds.
 */
class GuestCashOnDeliveryTest : AppTest() {

    @Test
    fun guestPaysCashOnDeliveryForHomeDelivery() {
        val root = launchToMainScreen()
        pauseFrames()
        // The cart item below is added with this same token, so it lands in the cart that the
        // app's session reads.
        val token = GlobalContext.get().koin.get<TokenManager>().getAuthToken()
        val added = call(backend.baseUrl(), token, "POST", "orders/cart/item", """{"productId":"P1001","skuId":"P1001-STD","quantity":1}""")
        // The response body is the failure message, so a refused add shows what the backend
        // answered.
        assertEquals(added.second, 200, added.first)

        // The bag's checkout button starts CheckoutActivity
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_bag
        await("the bag with its item") { root.shown<BasketFragment>()?.view?.findViewById<Button>(R.id.btnCheckout)?.isEnabled == true }
        // The badge on the bag tab must be present while the cart holds the item; the end of the
        // test waits for it to clear after the order.
        assertNotNull(root.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.nav_bag))
        root.shown<BasketFragment>()!!.requireView().findViewById<Button>(R.id.btnCheckout).performClick()
        // Robolectric records the started activity instead of launching it, so the test builds
        // CheckoutActivity itself from the recorded intent and keeps that intent for receiveResult
        // at the end.
        await("checkout to start") { shadowOf(root).peekNextStartedActivity() != null }
        val intent = shadowOf(root).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, intent.component!!.className)
        val checkout = Robolectric.buildActivity(CheckoutActivity::class.java, intent).setup().get()

        // Sign-in step: an empty e-mail is refused
        await("the checkout sign-in") { checkout.shown<GuestSignInFragment>() != null }
        val signIn = checkout.shown<GuestSignInFragment>()!!.requireView()
        // The e-mail field is still empty here, so this tap must be refused.
        signIn.findViewById<Button>(R.id.btnContinueWithEmail).let(::tap)
        // A condition that holds at once makes await idle the looper for a single 20 ms step,
        // which lets work posted by the tap run before the assertions read the screen.
        await("the tap") { true }
        assertNotNull(signIn.findViewById<TextInputLayout>(R.id.tilEmailLayout).error)
        // No CheckoutFragment shown means the refusal kept checkout on the sign-in step.
        assertTrue(checkout.shown<CheckoutFragment>() == null)
        signIn.findViewById<EditText>(R.id.etEmailInput).setText("guest.buyer@example.com")
        signIn.findViewById<Button>(R.id.btnContinueWithEmail).let(::tap)
        await("the fulfilment step") { checkout.shown<FulfillmentFragment>()?.view?.findViewById<RadioButton>(R.id.rbHomeDelivery)?.isChecked == true }

        // Back on the fulfilment step asks to confirm; staying keeps checkout open
        checkout.onBackPressed()
        await("the leave-checkout question") { checkout.shown<ConfirmationDialog>() != null }
        // Dismissing the dialog without using its action button answers "stay"; the one-step await
        // lets the dismissal run before isFinishing is read.
        checkout.shown<ConfirmationDialog>()!!.dismiss()
        await("the tap") { true }
        assertTrue(!checkout.isFinishing)

        // Home delivery to a new address with city and area
        await("the address form") { checkout.shown<HomeDeliveryFragment>() != null }
        val delivery = checkout.shown<HomeDeliveryFragment>()!!.requireView()
        delivery.findViewById<EditText>(R.id.tieFirstName).setText("Guest")
        delivery.findViewById<EditText>(R.id.tieLastName).setText("Buyer")
        delivery.findViewById<EditText>(R.id.tieEmail).setText("guest.buyer@example.com")
        delivery.findViewById<EditText>(R.id.tieMobileNumber).setText("0501112233")
        // The area is picked only once the city field shows the chosen city, so the area list is
        // opened after the city is set.
        pick(checkout, delivery.findViewById(R.id.tieCity), 0)
        await("the areas of the city") { delivery.findViewById<EditText>(R.id.tieCity).text.isNotEmpty() }
        pick(checkout, delivery.findViewById(R.id.tieArea), 0)
        delivery.findViewById<EditText>(R.id.tieAddress).setText("Villa 12, Street 4")
        delivery.findViewById<View>(R.id.btnSaveAddress).performClick()
        val fulfilment = checkout.shown<FulfillmentFragment>()!!.requireView()
        // If continue stays disabled for 5 seconds, the timeout is replaced by an error listing
        // the screen's field errors, snackbar texts and shown fragments.
        runCatching { await("continue to be enabled", 5_000) { fulfilment.findViewById<Button>(R.id.bContinue).isEnabled } }.onFailure { error(checkout.problems()) }
        fulfilment.findViewById<Button>(R.id.bContinue).let(::tap)

        // Contact details
        await("the contact step") { checkout.shown<ContactDetailsFragment>() != null }
        val contact = checkout.shown<ContactDetailsFragment>()!!.requireView()
        contact.findViewById<EditText>(R.id.tieFirstName).setText("Guest")
        contact.findViewById<EditText>(R.id.tieLastName).setText("Buyer")
        contact.findViewById<EditText>(R.id.tieMobileNumber).setText("0501112233")
        contact.findViewById<View>(R.id.bSaveStore).performClick()

        // Cash on delivery
        val orderNo = payCashOnDelivery(checkout)
        val confirmation = checkout.shown<OrderConfirmationFragment>()!!.requireView()
        assertTrue(confirmation.findViewById<TextView>(R.id.confirmationMessage).text.contains("guest.buyer@example.com"))
        val (status, order) = call(backend.baseUrl(), token, "GET", "orders/confirmed/$orderNo")
        assertEquals(order, 200, status)
        // The stored order must carry the COD payment, the typed street address and the product
        // added at the start.
        assertTrue(order, order.contains("\"COD\"") && order.contains("Villa 12, Street 4") && order.contains("P1001"))
        // An empty lineItems array shows that the backend cleared the cart once the order was
        // placed.
        assertTrue(call(backend.baseUrl(), token, "GET", "orders/cart").second.contains("\"lineItems\":[]"))

        // The badge asserted at the start must disappear in the root activity as well, without any
        // tab change.
        await("the bag badge to clear") { root.findViewById<BottomNavigationView>(R.id.bottom_navigation).getBadge(R.id.nav_bag) == null }

        // Closing returns RESULT_OK, and the bag shows empty
        checkout.shown<OrderConfirmationFragment>()!!.onNavClicked()
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).resultCode)
        // Robolectric does not pass the finished activity's result back on its own, so the root
        // activity is handed RESULT_OK with the original intent. Reselecting the bag tab then has
        // to show the empty basket.
        shadowOf(root).receiveResult(intent, Activity.RESULT_OK, null)
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_bag
        await("the empty bag") { root.shown<BasketFragment>()?.view?.findViewById<View>(R.id.emptyBasket)?.visibility == View.VISIBLE }
    }

    /**
     * Opens the list dialog behind a field, picks a row (position 0 is the first) and waits for
     * the dialog to close. clickRow lays the list out at 1080 by up to 4000 pixels first, so that
     * a view holder exists for the row.
     */
    private fun pick(activity: CheckoutActivity, field: View, position: Int) {
        field.performClick()
        await("the list dialog") { activity.shown<ListDialog>() != null }
        activity.shown<ListDialog>()!!.requireDialog().findViewById<RecyclerView>(R.id.simpleListView).clickRow(position)
        await("the list dialog to close") { activity.shown<ListDialog>() == null }
    }
}
