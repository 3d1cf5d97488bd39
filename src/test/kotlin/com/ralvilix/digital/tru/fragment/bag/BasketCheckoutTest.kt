/*
 * Seeds one item through the backend, opens the Bag tab and taps checkout. It then uses
 * Robolectric's shadow activity to catch the started intent and to answer it with RESULT_OK, as if
 * checkout had finished. The result must be delivered with the same intent that was started,
 * because receiveResult matches it to the pending request.
 */
package com.ralvilix.digital.tru.fragment.bag

import android.app.Activity
import android.view.View
import android.widget.Button
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.CheckoutActivity
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.call
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.shown
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.await
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.pauseFrames
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The bag's checkout button starts CheckoutActivity; when checkout ends with RESULT_OK the bag
 * shows empty and the Home tab is selected.
 */
class BasketCheckoutTest : AppTest() {

    @Test
    fun checkoutButtonStartsCheckout() {
        val root = launchToMainScreen()
        pauseFrames()
        call(backend.baseUrl(), "POST", "orders/cart/item", """{"productId":"P1002","skuId":"P1002-STD","quantity":1}""")
        val tabs = root.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        tabs.selectedItemId = R.id.nav_bag
        // An enabled checkout button is the sign that the basket has loaded into the bag.
        await("the bag's checkout button") { root.shown<BasketFragment>()?.view?.findViewById<Button>(R.id.btnCheckout)?.isEnabled == true }
        val bag = root.shown<BasketFragment>()!!.requireView()
        assertEquals(View.VISIBLE, bag.findViewById<View>(R.id.itemBasket).visibility)

        bag.findViewById<Button>(R.id.btnCheckout).performClick()
        await("checkout to start") { shadowOf(root).peekNextStartedActivityForResult() != null }
        // Reading nextStartedActivityForResult also takes the intent off the shadow's queue.
        val intent = shadowOf(root).nextStartedActivityForResult.intent
        assertEquals(CheckoutActivity::class.java.name, intent.component!!.className)

        shadowOf(root).receiveResult(intent, Activity.RESULT_OK, null)
        await("the Home tab") { tabs.selectedItemId == R.id.nav_home }
        // bag is the view captured before checkout, so these checks expect that same view to
        // switch to its empty state.
        assertEquals(View.VISIBLE, bag.findViewById<View>(R.id.emptyBasket).visibility)
        assertEquals(View.GONE, bag.findViewById<View>(R.id.itemBasket).visibility)
    }
}
