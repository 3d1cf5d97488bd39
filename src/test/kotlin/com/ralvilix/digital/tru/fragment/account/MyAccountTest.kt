package com.ralvilix.digital.tru.fragment.account

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.BrowserFragment
import org.junit.Assert.assertEquals
import org.junit.Test

/** A guest on the account tab signs in and reaches My Account: the customer's name, the tiles, the config's static links (to the browser). */
class MyAccountTest : AccountTest() {

    @Test
    fun signedInMyAccountShowsNameTilesAndStaticLinks() {
        val activity = startApp()
        val account = activity.signIn("sara.ahmed@example.com", "Toys4Sara!")
        assertEquals("Sara Ahmed", account.textOf(R.id.tvProfileName))
        listOf(R.id.ivPersonalDetails, R.id.ivAddressBook, R.id.ivSavedCards, R.id.ivOrderHistory, R.id.ivPreferences, R.id.ivChangePassword)
            .forEach { assertEquals(View.VISIBLE, account.requireView().findViewById<View>(it).visibility) }

        val links = account.requireView().findViewById<RecyclerView>(R.id.staticLinksView)
        await("the static links") { links.adapter?.itemCount == 4 && links.findViewHolderForAdapterPosition(3) != null }
        links.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        activity.waitForScreen(BrowserFragment::class.java)
    }
}
