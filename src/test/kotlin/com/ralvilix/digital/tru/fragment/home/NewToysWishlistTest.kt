/*
 * Opens the New toys tab, checks which products it lists, then taps the heart on the first card.
 * The test passes once the backend's wishlist holds that product.
 */
package com.ralvilix.digital.tru.fragment.home

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.call
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The New toys tab lists the stand-in's new products; a card's heart saves it to the wishlist. */
class NewToysWishlistTest : AppTest() {

    @Test
    fun heartOnANewToyAddsItToTheWishlist() {
        val activity = launchToMainScreen()
        waitUntil("the feed") { activity.currentScreen() is FeedFragment }
        val feed = activity.currentScreen() as FeedFragment
        feed.requireView().descendant(TabLayout::class.java)!!.getTabAt(1)!!.select()
        waitUntil("the new toys tab") { feed.tab(NewToysFragment::class.java) != null }
        val newToys = feed.tab(NewToysFragment::class.java)!!
        waitUntil("the new toys") { newToys.shownProducts().isNotEmpty() }
        // Sorted first, so only the set of products is checked, not their order.
        assertEquals(listOf("P1001", "P3003"), newToys.shownProducts().map { it.productId }.sorted())

        val card = newToys.productList()!!.rowAt(0)!!
        // Item 0 of the paging snapshot is taken to be the product on the row at position 0.
        val product = newToys.shownProducts()[0]
        card.findViewById<View>(R.id.cbWishlistBtn).performClick()
        // Polls the backend's wishlist and looks for the raw JSON text, so the key, the quotes and
        // the absence of spaces must match exactly.
        waitUntil("the wishlist on the stand-in") { call(backend.baseUrl(), "GET", "wishlist").contains("\"productId\":\"${product.productId}\"") }
    }
}
