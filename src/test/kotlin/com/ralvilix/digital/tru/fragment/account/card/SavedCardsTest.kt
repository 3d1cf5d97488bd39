/*
 * Opens saved cards from My Account, checks that the one card the backend holds is listed, removes
 * it, and then expects the error view in place of the list with the add button still shown.
 */
package com.ralvilix.digital.tru.fragment.account.card

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.tru.R
import com.ralvilix.testing.SignedInTest
import com.ralvilix.testing.textsIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Saved cards from My Account: the stand-in's card is listed, removed, and the empty list shows its view. */
class SavedCardsTest : SignedInTest() {

    @Test
    fun listAndRemoveASavedCard() {
        val activity = signInToMyAccount()
        activity.currentScreen()!!.requireView().findViewById<View>(R.id.ivSavedCards).performClick()
        val screen = activity.awaitTop<SavedCardsFragment>().requireView()
        val list = screen.findViewById<RecyclerView>(R.id.cardListView)
        await("the saved card") { list.count == 1 }
        // The row texts are the failure message, so a mismatch shows what was actually listed.
        assertTrue(textsIn(list.item(0)).toString(), textsIn(list.item(0)).any { it.startsWith("Ending in 1111,") })

        list.item(0).findViewById<View>(R.id.btnRemoveCard).performClick()
        // The empty state is shown through errorView, and once it shows, the list must be hidden.
        await("the empty view") { screen.findViewById<View>(R.id.errorView).visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.addNewCard).visibility)
    }
}
