package com.ralvilix.digital.tru.fragment.shop

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputEditText
import com.ralvilix.core.utils.shimmer.VeilRecyclerFrameView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.shop.product.ProductListingFragment
import com.ralvilix.testing.AppTest
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Driving the Shop tab as a user does: the tab, its lists, the search bar and the listing. */
abstract class ShopTest : AppTest() {

    protected fun RootActivity.openShopTab(): ShopFragment {
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_shop
        waitUntil("the shop tab") { currentScreen() is ShopFragment }
        return currentScreen() as ShopFragment
    }

    /** Lets time pass, as between two taps of a user (debounced buttons, animations). */
    protected fun pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
    }

    protected fun RecyclerView.count(): Int = adapter?.itemCount ?: 0

    /** Taps the row whose text holds [text], scrolling to it first. */
    protected fun RecyclerView.tapRow(text: String) {
        val position = (0 until count()).firstOrNull { position ->
            scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            findViewHolderForAdapterPosition(position)?.itemView?.texts()?.any { text in it } == true
        } ?: error("No row shows '$text' among ${count()} rows")
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    protected fun ShopFragment.searchField(): TextInputEditText =
        requireView().findViewById(R.id.searchText)

    /** Types [term] in the search bar and presses the keyboard's search key. */
    protected fun ShopFragment.search(term: String) {
        searchField().setText(term)
        searchField().onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shadowOf(Looper.getMainLooper()).idle()
    }

    protected fun RootActivity.listing(title: String): ProductListingFragment {
        waitUntil("the listing '$title'") {
            (currentScreen() as? ProductListingFragment)?.view?.findViewById<TextView>(R.id.tbTitle)?.text?.toString() == title
        }
        return currentScreen() as ProductListingFragment
    }

    protected fun ProductListingFragment.products(): RecyclerView =
        requireView().findViewById<VeilRecyclerFrameView>(R.id.rvProductList).getRecyclerView()

    /** Waits until the listing shows [count] products ([orMore]: at least [count]). */
    protected fun ProductListingFragment.waitForProducts(count: Int, orMore: Boolean = false): ProductListingFragment {
        waitUntil("$count products") { products().count() == count || orMore && products().count() > count }
        return this
    }
}
