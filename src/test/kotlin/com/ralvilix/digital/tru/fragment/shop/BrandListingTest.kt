/*
 * Opens the Brands tab in the Shop tab, waits for six brands, taps Hot Wheels and expects its
 * listing to show three products.
 */
package com.ralvilix.digital.tru.fragment.shop

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralvilix.core.presentation.common.components.TabbedFragmentView
import com.ralvilix.digital.tru.R
import org.junit.Test

/** Shop tab → the Brands tab → a brand's listing. */
class BrandListingTest : ShopTest() {

    @Test
    fun aBrandOpensItsListing() {
        val activity = launchToMainScreen()
        val shop = activity.openShopTab()

        // The TabLayout is taken as the tabbed view's first child; tab 1 is Brands.
        val tabs = shop.requireView().findViewById<TabbedFragmentView>(R.id.tabbedFragmentView).getChildAt(0) as TabLayout
        tabs.getTabAt(1)!!.view.performClick()
        pause()
        val brands = shop.requireView().findViewById<RecyclerView>(R.id.brandView)
        waitUntil("the six top brands") { brands.count() == 6 }
        brands.tapRow("Hot Wheels")

        activity.listing("Hot Wheels").waitForProducts(3)
    }
}
