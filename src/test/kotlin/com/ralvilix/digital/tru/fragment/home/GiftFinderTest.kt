package com.ralvilix.digital.tru.fragment.home

import android.os.Looper
import android.view.View
import android.widget.SeekBar
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.shop.product.ProductListingFragment
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The gift finder, opened from its tile in the feed: an age, then a budget, then the listing
 * searched with those two.
 */
class GiftFinderTest : AppTest() {

    @Test
    fun giftFinderChoiceOpensAListingWithItsParameters() {
        val activity = launchToMainScreen()
        waitUntil("the feed") { activity.currentScreen() is FeedFragment }
        val feed = activity.currentScreen() as FeedFragment
        val slots = feed.homeSlots { what, done -> waitUntil(what, done = done) }
        // The tile ignores taps within a second of the clock's start (SingleClick); a device's clock starts at boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        slots.rowAt(6)!!.findViewById<View>(R.id.giftLayout).performClick()
        waitUntil("the gift finder") { activity.currentScreen() is GiftFinderFragment }

        val finder = activity.currentScreen()!!.requireView()
        finder.findViewById<View>(R.id.nextAction).performClick() // the age shown first: 3-5 years
        finder.findViewById<SeekBar>(R.id.giftBudget).progress = 10 // AED 200
        finder.findViewById<View>(R.id.nextAction).performClick()

        waitUntil("the listing") { activity.currentScreen() is ProductListingFragment }
        val listing = activity.currentScreen()!!
        assertEquals("3-5 Years", listing.requireArguments().getString("age"))
        assertEquals("0.0-200.0", listing.requireArguments().getString("price"))
        waitUntil("the listing's products") { listing.shownProducts().isNotEmpty() }
        assertTrue(listing.shownProducts().all { it.salePrice <= 200.0 })
    }
}
