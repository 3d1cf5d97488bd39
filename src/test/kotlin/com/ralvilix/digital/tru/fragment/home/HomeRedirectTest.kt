package com.ralvilix.digital.tru.fragment.home

import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.home.components.BannerView
import com.ralvilix.core.presentation.home.components.HorizontalAssetView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.PDPContract
import com.ralvilix.digital.tru.activity.ProductDetailActivity
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.common.BrowserFragment
import com.ralvilix.digital.tru.fragment.shop.product.ProductListingFragment
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Tapping a feed slot follows its redirect: a product banner opens the product page, a content
 * link (resolved by contents/link-metadata) the in-app browser, a brand banner the listing.
 */
class HomeRedirectTest : HomeTest() {

    private fun RootActivity.feedSlots(): RecyclerView {
        await("the feed") { currentScreen() is FeedFragment }
        val feed = currentScreen() as FeedFragment
        await("the home tab") { feed.tab(HomeFragment::class.java) != null }
        val slots = feed.tab(HomeFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.slotGenerator)
        await("the slots") { (slots.adapter?.itemCount ?: 0) > 0 }
        return slots
    }

    @Test
    fun slotRedirectsLandOnTheirScreens() {
        val activity = launchToMainScreen()

        // "New LEGO City": /product?productId=P1001
        activity.feedSlots().rowAt(0)!!.descendant(BannerView::class.java)!!.rowAt(0)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ProductDetailActivity::class.java.name, started.intent.component!!.className)
        assertEquals("P1001", (started.intent.getSerializableExtra(PDPContract.PRODUCT_OBJECT) as Product).productId)

        // "Easy returns": /pages/delivery, a content page
        activity.feedSlots().rowAt(2)!!.descendant(HorizontalAssetView::class.java)!!.rowAt(2)!!.performClick()
        await("the browser") { activity.currentScreen() is BrowserFragment }
        val page = activity.currentScreen()!!.requireView().descendant(WebView::class.java)!!
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.endsWith("/pages/delivery"))
        activity.onBackPressedDispatcher.onBackPressed()

        // "Barbie world": /product-list?brandId=barbie
        activity.feedSlots().rowAt(0)!!.descendant(BannerView::class.java)!!.rowAt(1)!!.performClick()
        await("the listing") { activity.currentScreen() is ProductListingFragment }
        val listing = activity.currentScreen()!!
        await("the listing's products") { listing.shownProducts().isNotEmpty() }
        assertEquals("barbie", listing.requireArguments().getString("brandId"))
        assertTrue(listing.shownProducts().all { it.brandName == "Barbie" })
    }
}
