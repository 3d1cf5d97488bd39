package com.ralvilix.digital.tru.fragment.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.RootActivity
import com.ralvilix.digital.tru.fragment.account.login.SignInFragment
import com.ralvilix.digital.tru.fragment.common.BrowserFragment
import com.ralvilix.digital.tru.fragment.common.StoreLocatorFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A guest on the account tab follows the config's store-locator link from sign-in, then signs in and
 * reaches My Account: the customer's name, the tiles, the config's static links (to the browser and
 * to the store locator).
 */
class MyAccountTest : AccountTest() {

    @Test
    fun signedInMyAccountShowsNameTilesAndStaticLinks() {
        val activity = startApp()
        activity.openAccountTab()
        activity.openStoreLocatorFrom(activity.waitForScreen(SignInFragment::class.java).requireView())
        activity.onBackPressed()

        val account = activity.signIn("sara.ahmed@example.com", "Toys4Sara!")
        assertEquals("Sara Ahmed", account.textOf(R.id.tvProfileName))
        listOf(R.id.ivPersonalDetails, R.id.ivAddressBook, R.id.ivSavedCards, R.id.ivOrderHistory, R.id.ivPreferences, R.id.ivChangePassword)
            .forEach { assertEquals(View.VISIBLE, account.requireView().findViewById<View>(it).visibility) }
        activity.openStoreLocatorFrom(account.requireView())
        activity.onBackPressed()

        val links = activity.waitForScreen(MyAccountFragment::class.java).requireView().findViewById<RecyclerView>(R.id.staticLinksView)
        await("the static links") { links.findViewHolderForAdapterPosition(3) != null }
        links.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        activity.waitForScreen(BrowserFragment::class.java)
    }

    /** Taps the last of the config's static links on [screen], the store locator, which lists the stand-in's stores. */
    private fun RootActivity.openStoreLocatorFrom(screen: View) {
        val links = screen.findViewById<RecyclerView>(R.id.staticLinksView)
        await("the static links") { links.adapter?.itemCount == 5 && links.findViewHolderForAdapterPosition(4) != null }
        links.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val stores = waitForScreen(StoreLocatorFragment::class.java).requireView().findViewById<RecyclerView>(R.id.storeListView)
        val all = backendGet("orders/stores/All").getJSONArray("data").length()
        await("the stand-in's stores") { stores.adapter?.itemCount == all }
    }
}
