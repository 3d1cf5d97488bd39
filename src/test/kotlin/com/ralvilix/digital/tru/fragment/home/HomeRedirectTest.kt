package com.ralvilix.digital.tru.fragment.home

import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.home.components.BannerView
import com.ralvilix.core.presentation.home.components.HorizontalAssetView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.PDPContract
import com.ralvilix.digital.tru.activity.ProductDetailActivity
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.common.BrowserFragment
import com.ralvilix.digital.tru.fragment.shop.product.ProductListingFragment
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * Tapping a feed slot follows its redirect: a product banner opens the product page, a brand
 * banner the listing, a content link (resolved by contents/link-metadata) the in-app browser.
 */
class HomeRedirectTest : AppTest() {

    /**
     * The in-app browser shows its loading stars (CommonView) until its page is shown, which never
     * happens without a web engine; they restart their animation while shown, and with frames drawn
     * as soon as they are asked for one idle() of the main looper would never return. Once on the
     * main screen, frames are drawn as the clock moves instead, in steps.
     */
    private fun launchApp(): RootActivity = launchToMainScreen().also { ShadowChoreographer.setPaused(true) }

    private fun await(what: String, done: () -> Boolean) = CheckoutHelpers.await(what, 30_000, done)

    private fun RootActivity.feedSlots(): RecyclerView {
        await("the feed") { currentScreen() is FeedFragment }
        val feed = currentScreen() as FeedFragment
        return feed.homeSlots(::await)
    }

    @Test
    fun slotRedirectsLandOnTheirScreens() {
        val activity = launchApp()

        // "New LEGO City": /product?productId=P1001
        activity.feedSlots().rowAt(0)!!.descendant(BannerView::class.java)!!.rowAt(0)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ProductDetailActivity::class.java.name, started.intent.component!!.className)
        assertEquals("P1001", (started.intent.getSerializableExtra(PDPContract.PRODUCT_OBJECT) as Product).productId)

        // "Barbie world": /product-list?brandId=barbie
        activity.feedSlots().rowAt(0)!!.descendant(BannerView::class.java)!!.rowAt(1)!!.performClick()
        await("the listing") { activity.currentScreen() is ProductListingFragment }
        val listing = activity.currentScreen()!!
        await("the listing's products") { listing.shownProducts().isNotEmpty() }
        assertEquals("barbie", listing.requireArguments().getString("brandId"))
        assertTrue(listing.shownProducts().all { it.brandName == "Barbie" })
        // Home again shows the feed (the tab's stack back to its start)
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_home

        // "Easy returns": /pages/delivery, a content page
        activity.feedSlots().rowAt(2)!!.descendant(HorizontalAssetView::class.java)!!.rowAt(2)!!.performClick()
        await("the browser") { activity.currentScreen() is BrowserFragment }
        val page = activity.currentScreen()!!.requireView().descendant(WebView::class.java)!!
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.endsWith("/pages/delivery"))
    }
}
