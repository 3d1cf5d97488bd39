package com.ralvilix.digital.tru.start

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.login.SignInFragment
import com.ralvilix.digital.tru.fragment.bag.BasketFragment
import com.ralvilix.digital.tru.fragment.home.FeedFragment
import com.ralvilix.digital.tru.fragment.home.HomeFragment
import com.ralvilix.digital.tru.fragment.home.tab
import com.ralvilix.digital.tru.fragment.shop.ShopFragment
import com.ralvilix.digital.tru.fragment.wishlist.WishlistFragment
import com.ralvilix.testing.AppTest
import org.junit.Test

/**
 * Each of the other four tabs opens its first screen (a guest's account tab is the sign-in screen),
 * and the Home tab shows its feed again afterwards.
 */
class TabsTest : AppTest() {

    @Test
    fun eachTabOpensItsFirstScreen() {
        val activity = launchToMainScreen()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val firstScreens = listOf(
            R.id.nav_shop to ShopFragment::class.java,
            R.id.nav_bag to BasketFragment::class.java,
            R.id.nav_wishlist to WishlistFragment::class.java,
            R.id.nav_account to SignInFragment::class.java,
        )
        // Home is the tab the main screen opens on (see LaunchTest).
        for ((tab, screen) in firstScreens) {
            tabs.selectedItemId = tab
            waitUntil("${screen.simpleName} on its tab") {
                screen.isInstance(activity.getCurrentFragment()) && activity.getCurrentFragment()!!.isResumed
            }
        }

        tabs.selectedItemId = R.id.nav_home
        waitUntil("the feed's slots again") {
            val feed = activity.getCurrentFragment() as? FeedFragment
            val home = feed?.takeIf { it.isResumed }?.tab(HomeFragment::class.java)
            home?.view?.isAttachedToWindow == true &&
                (home.requireView().findViewById<RecyclerView>(R.id.slotGenerator)?.adapter?.itemCount ?: 0) > 0
        }
    }
}
