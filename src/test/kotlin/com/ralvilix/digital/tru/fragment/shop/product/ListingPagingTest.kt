package com.ralvilix.digital.tru.fragment.shop.product

import android.view.View
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.google.android.material.textview.MaterialTextView
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.wishlist.WishlistRepository
import com.ralvilix.digital.tru.NavShopDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.shop.ShopFragment
import com.ralvilix.digital.tru.fragment.shop.ShopTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/**
 * The listing pages as the user scrolls (the stand-in answers 20 products a page), keeps its own
 * parameters when a second listing is opened from it, saves the heart to the wishlist, and shows
 * its message for an empty result.
 */
class ListingPagingTest : ShopTest() {

    @Test
    fun theListingLoadsASecondPage() {
        val activity = launchToMainScreen()
        val shop = activity.openShopTab()
        shop.search("a")
        val first = activity.listing("a").waitForProducts(20, orMore = true)

        // The heart of the first card saves the product in the wishlist
        waitUntil("the first card laid out") { first.products().findViewHolderForAdapterPosition(0) != null }
        val card = first.products().findViewHolderForAdapterPosition(0)!!.itemView
        card.findViewById<AppCompatCheckedTextView>(R.id.cbWishlistBtn).performClick()
        val wishlists = GlobalContext.get().koin.get<WishlistRepository>()
        waitUntil("the wishlist to hold the product") {
            (runBlocking { wishlists.getWishlist() } as? Result.Success)?.data?.products?.size == 1
        }

        // A second listing opened from the first one, then back
        first.findNavController().navigate(NavShopDirections.actionProductListingFragment("lego", searchTerm = "lego"))
        activity.listing("lego").waitForProducts(4)
        activity.onBackPressedDispatcher.onBackPressed()
        val again = activity.listing("a").waitForProducts(20, orMore = true)

        again.products().scrollToPosition(19)
        again.waitForProducts(21)

        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the shop screen again") { activity.currentScreen() is ShopFragment }
        (activity.currentScreen() as ShopFragment).search("qwxz")
        val empty = activity.listing("qwxz")
        waitUntil("the no-matches message") {
            empty.requireView().findViewById<ConstraintLayout>(R.id.noMatchesLayout).visibility == View.VISIBLE
        }
        assertEquals("qwxz", empty.requireView().findViewById<MaterialTextView>(R.id.tvQuery).text.toString())
    }
}
