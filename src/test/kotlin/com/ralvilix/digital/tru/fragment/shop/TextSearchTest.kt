/*
 * Checks that no suggestions appear for two characters and that "lego" gives two category
 * suggestions, one of which opens its listing. Back on the Shop screen, a blank search must stay
 * put and "barbie" must open its listing.
 */
package com.ralvilix.digital.tru.fragment.shop

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.tru.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The search bar: suggestions from three characters, a suggested category, the keyboard's search. */
class TextSearchTest : ShopTest() {

    @Test
    fun suggestionsForATypedTermAndASearch() {
        val activity = launchToMainScreen()
        val shop = activity.openShopTab()
        // Looked up again on each call; it stays null while the suggestion list is not in the view
        // tree.
        val rows = { shop.requireView().findViewById<RecyclerView?>(R.id.rvCategorySuggestion) }

        shop.searchField().setText("le")
        pause()
        assertEquals("no suggestions below three characters", null, rows())

        shop.searchField().setText("lego")
        waitUntil("the category suggestions for 'lego'") { rows()?.visibility == View.VISIBLE && rows()!!.count() == 2 }
        rows()!!.tapRow("LEGO Technic")
        activity.listing("LEGO Technic").waitForProducts(2)

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the shop screen again") { activity.currentScreen() is ShopFragment }
        val back = activity.currentScreen() as ShopFragment
        // Three spaces; search() has already run the main looper, so a navigation would have
        // happened by the assertion.
        back.search("   ")
        assertTrue("a blank term is ignored", activity.currentScreen() is ShopFragment)

        back.search("barbie")
        activity.listing("barbie").waitForProducts(3)
    }
}
