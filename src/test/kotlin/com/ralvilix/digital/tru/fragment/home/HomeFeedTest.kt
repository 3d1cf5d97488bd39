/*
 * Checks the Home tab's slot ids in exact order and the number of banners in the first slot, then
 * switches to the Best offers tab. That tab must hold exactly one slot, whose horizontal list has
 * between one and six offers.
 */
package com.ralvilix.digital.tru.fragment.home

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.presentation.home.components.BannerView
import com.ralvilix.core.presentation.home.components.HorizontalAssetView
import com.ralvilix.digital.tru.R
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The Home tab's feed shows the stand-in's home page: its slots in order, less the slot type the
 * app does not know (MEGA_MENU) and the offers, which the Best offers tab shows.
 */
class HomeFeedTest : AppTest() {

    @Test
    fun feedShowsTheStandInsSlots() {
        val activity = launchToMainScreen()
        waitUntil("the feed") { activity.currentScreen() is FeedFragment }
        val feed = activity.currentScreen() as FeedFragment
        val slots = feed.homeSlots { what, done -> waitUntil(what, done = done) }

        // The adapter is only typed as RecyclerView.Adapter, so the cast is unchecked. currentList
        // is the list last submitted, not just the rows on screen.
        @Suppress("UNCHECKED_CAST")
        val shown = (slots.adapter as ListAdapter<Slot, *>).currentList
        assertEquals(
            listOf("hero-carousel", "quick-links", "usp", "popular-categories", "multi-buy", "loyalty-banner", "new-in", "sign-up"),
            shown.map { it.id }
        )
        // Row 0 is the hero carousel, the first id in the list above.
        val banners = slots.rowAt(0)!!.descendant(BannerView::class.java)!!
        assertEquals(3, banners.adapter!!.itemCount)

        // Tab index 2 is Best offers; index 1 is New toys.
        feed.requireView().descendant(TabLayout::class.java)!!.getTabAt(2)!!.select()
        waitUntil("the best offers tab") { feed.tab(BestOffersFragment::class.java) != null }
        val offerSlots = feed.tab(BestOffersFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.rvBestOffersSlotGenerator)
        waitUntil("the offers") { (offerSlots.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, offerSlots.adapter!!.itemCount)
        val offers = offerSlots.rowAt(0)!!.descendant(HorizontalAssetView::class.java)!!
        // Both ends are included, so 1 and 6 offers both pass.
        assertTrue("offers listed", offers.adapter!!.itemCount in 1..6)
    }
}
