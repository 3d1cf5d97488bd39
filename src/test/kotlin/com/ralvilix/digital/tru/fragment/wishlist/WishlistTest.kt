/*
 * Walks the Wishlist tab through listing, opening, removing and moving to bag, then checks the
 * empty state. Two items are put in the wishlist with direct PATCH calls before the tab is
 * selected. Each action is then confirmed both on screen and by asking the backend through
 * BagHelpers.call and basket. list is a lambda, so every use fetches the RecyclerView of the
 * fragment shown at that moment.
 */
package com.ralvilix.digital.tru.fragment.wishlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.ProductDetailActivity
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.basket
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.call
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.rows
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.shown
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The Wishlist tab lists the stand-in's wishlist; a tap opens the product; remove drops an item;
 * move to bag puts the last one in the basket, and the empty wishlist offers "start shopping".
 */
class WishlistTest : AppTest() {

    @Test
    fun wishlistListsRemovesAndMovesToBag() {
        val root = launchToMainScreen()
        // The items are seeded on the server rather than through the UI, so the tab's first load
        // already has two rows.
        call(backend.baseUrl(), "PATCH", "wishlist/item", """{"productId":"P1001","skuId":"P1001-STD"}""")
        call(backend.baseUrl(), "PATCH", "wishlist/item", """{"productId":"P3001","skuId":"P3001-STD"}""")
        val tabs = root.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        tabs.selectedItemId = R.id.nav_wishlist
        val list = { root.shown<WishlistFragment>()!!.requireView().findViewById<RecyclerView>(R.id.rvWishlistItems) }
        waitUntil("the wishlist") { root.shown<WishlistFragment>()?.view?.findViewById<RecyclerView>(R.id.rvWishlistItems)?.adapter?.itemCount == 2 }

        list().rows()[0].performClick()
        // A row opens the product page for a result, so the check uses the for-result queue, not
        // nextStartedActivity.
        waitUntil("the product page") { shadowOf(root).peekNextStartedActivityForResult() != null }
        assertEquals(ProductDetailActivity::class.java.name, shadowOf(root).nextStartedActivityForResult.intent.component!!.className)

        list().rows()[1].findViewById<View>(R.id.btnRemoveFromWishlist).performClick()
        waitUntil("one item left") { list().adapter?.itemCount == 1 }
        // The removed second row is P3001, confirmed on the server by its sku no longer appearing
        // anywhere in the raw wishlist response.
        assertFalse(call(backend.baseUrl(), "GET", "wishlist").contains("P3001-STD"))

        list().rows()[0].findViewById<View>(R.id.moveToBag).performClick()
        // Moving the last item to the bag empties the list, which the fragment shows through its
        // errorView.
        waitUntil("the empty wishlist") { root.shown<WishlistFragment>()!!.requireView().findViewById<View>(R.id.errorView).visibility == View.VISIBLE }
        assertFalse(call(backend.baseUrl(), "GET", "wishlist").contains("P1001-STD"))
        // The moved item must both leave the wishlist and appear among the basket's line items.
        assertTrue(basket(backend.baseUrl()).getJSONArray("lineItems").toString().contains("P1001-STD"))

        root.shown<WishlistFragment>()!!.requireView().findViewById<View>(R.id.startShopping).performClick()
        waitUntil("the Shop tab") { tabs.selectedItemId == R.id.nav_shop }
    }
}
