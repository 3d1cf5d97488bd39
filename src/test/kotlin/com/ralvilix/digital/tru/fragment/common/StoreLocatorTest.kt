/*
 * Drives the store locator from the home feed and checks its lists against the backend's own store
 * data. The test scans the Home tab's slots for the one holding a HomeStaticView, taps its store
 * area and waits for the locator. It then reads every store from orders/stores/All, waits until
 * the store list shows that many, picks the Dubai city row and expects exactly the Dubai store
 * names. Finally it picks a store and expects the bottom sheet to be collapsed.
 */
package com.ralvilix.digital.tru.fragment.common

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.city.store.model.Store
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.home.FeedFragment
import com.ralvilix.digital.tru.fragment.home.HomeFragment
import com.ralvilix.digital.tru.fragment.home.HomeStaticView
import com.ralvilix.digital.tru.fragment.shop.product.ProductPageTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home page's store tile opens the store locator; picking a city lists the stand-in's stores there, and a store can be picked. */
class StoreLocatorTest : ProductPageTest() {

    @Test
    fun cityListsItsStores() {
        val activity = launchApp()
        await("the feed") { activity.currentScreen() is FeedFragment }
        val feed = activity.currentScreen() as FeedFragment
        var home: Fragment? = null
        // The fragment found on the last poll is kept in `home`, and the wait ends only once that
        // fragment has a view.
        await("the home tab") { home = feed.childFragmentManager.fragments.firstOrNull { it is HomeFragment }; home?.view != null }
        val slots = home!!.requireView().findViewById<RecyclerView>(R.id.slotGenerator)
        await("the slots") { (slots.adapter?.itemCount ?: 0) > 0 }
        // Goes through the positions in order, scrolling each into view and waiting for its
        // holder. It returns the first row that contains a HomeStaticView and throws if no slot
        // has one.
        val tile = (0 until slots.adapter!!.itemCount).firstNotNullOf { i ->
            slots.scrollToPosition(i)
            await("slot $i") { slots.findViewHolderForAdapterPosition(i) != null }
            slots.findViewHolderForAdapterPosition(i)!!.itemView.descendants<HomeStaticView>().firstOrNull()
        }
        tap(tile.findViewById(R.id.storeLayout))

        await("the store locator") { activity.currentScreen() is StoreLocatorFragment && activity.currentScreen()!!.view != null }
        val locator = activity.currentScreen()!!.requireView()
        val cities = locator.findViewById<RecyclerView>(R.id.cityListView)
        val stores = locator.findViewById<RecyclerView>(R.id.storeListView)
        // Every store the backend returns, as JSON objects; their count is the full list the
        // locator should show before a city is picked.
        val all = backendGet("orders/stores/All").getJSONArray("data").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        await("the stores and their cities") { stores.shown().size == all.size && cities.childCount > 0 }

        val dubai = all.filter { it.getJSONObject("contactInfo").getString("city") == "Dubai" }.map { it.getString("name") }
        val city = (0 until cities.childCount).map { cities.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.cityName).text.toString() == "Dubai" }
        city.performClick()
        await("the city's stores") { stores.shown() == dubai }

        stores.getChildAt(0).performClick()
        shadowIdle()
        // A picked store is expected to leave the sheet collapsed.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.from(locator.findViewById<View>(R.id.bottomSheetLayout)).state)
    }

    /** The names of the stores the list holds (as its rows show them). */
    private fun RecyclerView.shown() = (adapter as ListAdapter<*, *>).currentList.map { (it as Store).name }

    /**
     * A wait whose condition already holds.
     */
    private fun shadowIdle() = await("a moment") { true }
}
