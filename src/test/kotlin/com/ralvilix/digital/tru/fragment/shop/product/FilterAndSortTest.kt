/*
 * Runs a search, narrows it with the filter dialog, then reorders it with the sort dialog,
 * checking the listing after each step. The filter part opens the Brand facet, ticks LEGO, waits
 * for the dialog's button to report the new count and applies it. The sort part picks price
 * ascending and checks which product comes first. Each dialog is found through the listing's
 * parentFragmentManager and waited on until its view exists, since requireView() would throw
 * before that.
 */
package com.ralvilix.digital.tru.fragment.shop.product

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.ButtonFilter
import com.ralvilix.digital.tru.component.ButtonSort
import com.ralvilix.digital.tru.fragment.shop.ShopTest
import com.ralvilix.digital.tru.fragment.shop.product.refinement.FilterDialogFragment
import com.ralvilix.digital.tru.fragment.shop.product.refinement.SortDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The listing's filter (a ticked brand re-searches, with the count shown) and sort. */
class FilterAndSortTest : ShopTest() {

    @Test
    fun aFilterAndASortChangeTheResults() {
        val activity = launchToMainScreen()
        activity.openShopTab().search("a")
        val listing = activity.listing("a").waitForProducts(20, orMore = true)

        pause()
        listing.requireView().findViewById<ButtonFilter>(R.id.btnFilter).performClick()
        waitUntil("the filter dialog") { listing.parentFragmentManager.fragments.any { it is FilterDialogFragment && it.view != null } }
        val filter = listing.parentFragmentManager.fragments.filterIsInstance<FilterDialogFragment>().single().requireView()
        val facets = filter.findViewById<LinearLayout>(R.id.rvExpandingFilters)
        // single() fails the test if there is no Brand facet or more than one, rather than tapping
        // the wrong one.
        val brand = (0 until facets.childCount).map { facets.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvFilterName).text.toString() == "Brand" }
        brand.findViewById<TextView>(R.id.tvFilterName).performClick()
        pause()
        val values = brand.findViewById<RecyclerView>(R.id.childFilterView)
        waitUntil("the brands") { values.childCount > 0 }
        val lego = (0 until values.childCount).map { values.getChildAt(it).findViewById<MaterialCheckBox>(R.id.cbFilter) }
            .single { it.text.toString() == "LEGO" }
        lego.isPressed = true
        lego.performClick()
        val show = filter.findViewById<MaterialButton>(R.id.btnShowProducts)
        // The button's whole label is compared, so the wait holds until the count for LEGO alone,
        // 4, has come back.
        waitUntil("the count of LEGO products") { show.text.toString() == "Show 4 products" }
        show.performClick()
        listing.waitForProducts(4)

        pause()
        listing.requireView().findViewById<ButtonSort>(R.id.btnSort).performClick()
        waitUntil("the sort dialog") { listing.parentFragmentManager.fragments.any { it is SortDialogFragment && it.view != null } }
        val sort = listing.parentFragmentManager.fragments.filterIsInstance<SortDialogFragment>().single().requireView()
        sort.findViewById<RecyclerView>(R.id.sortOptionsView).tapRow("Price: low to high")
        // The list keeps its first card in view when that card moves down, so the user scrolls up
        val firstName = {
            listing.products().scrollToPosition(0)
            shadowOf(Looper.getMainLooper()).idle()
            listing.products().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvListItem)?.text?.toString()
        }
        waitUntil("the cheapest LEGO set first") { firstName() == "LEGO Technic Monster Jam Truck" }
        // Sorting must not change how many products are shown: there are still the four from the
        // filter.
        assertEquals(4, listing.products().count())
    }
}
