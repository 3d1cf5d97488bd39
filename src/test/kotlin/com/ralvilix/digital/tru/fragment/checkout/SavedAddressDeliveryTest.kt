/*
 * Runs a signed-in home delivery checkout through the shared helpers. checkoutFromBag adds P1001
 * and opens CheckoutActivity, and signInAtCheckout signs the customer in with a password. The test
 * then reads the order back from the backend.
 */
package com.ralvilix.digital.tru.fragment.checkout

import android.widget.TextView
import com.ralvilix.core.data.TokenManager
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.signInAtCheckout
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.payCashOnDelivery
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.await
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.call
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.checkoutFromBag
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.continueWithProfileContact
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.pauseFrames
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.shown
import com.ralvilix.digital.tru.fragment.checkout.fulfillment.HomeDeliveryFragment
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/**
 * A customer signs in at checkout, has the home delivery go to the saved default address, types a
 * new mobile number on the contact step and pays cash on delivery: the order holds that number.
 */
class SavedAddressDeliveryTest : AppTest() {

    @Test
    fun savedAddressShipsWithTheContactTypedAtCheckout() {
        val root = launchToMainScreen()
        pauseFrames()
        // The intent from the returned pair is not needed here, since this test never hands a
        // result back to the root activity.
        val checkout = checkoutFromBag(root, backend.baseUrl()).first.get()
        signInAtCheckout(checkout)

        // Continuing is only valid once the saved default address has loaded into the home
        // delivery form, and its first line must match exactly.
        await("the saved address") { checkout.shown<HomeDeliveryFragment>()?.view?.findViewById<TextView>(R.id.addressLine1)?.text?.toString() == "Marina Heights Tower, Apt 1204" }
        continueWithProfileContact(checkout, "0509876543")

        val orderNo = payCashOnDelivery(checkout)
        // The token is read after sign-in, so the call uses whatever token the session holds at
        // this point.
        val customer = GlobalContext.get().koin.get<TokenManager>().getAuthToken()
        val (status, order) = call(backend.baseUrl(), customer, "GET", "orders/confirmed/$orderNo")
        assertEquals(order, 200, status)
        // The typed number was 0509876543; matching 509876543 passes whether or not the stored
        // number keeps the leading zero.
        assertTrue(order, order.contains("Marina Heights Tower, Apt 1204") && order.contains("509876543"))
    }
}
