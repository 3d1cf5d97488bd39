package com.ralvilix.digital.tru.fragment.account.loyalty

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.login.SignInFragment
import com.ralvilix.testing.SignedInTest
import com.ralvilix.testing.textsIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A /loyalty link sends a guest to sign-in; signed in, it opens the loyalty programme: points, card number and the transactions from the stand-in. */
class LoyaltyTransactionsTest : SignedInTest() {

    @Test
    fun loyaltyShowsPointsCardNumberAndTransactions() {
        // A guest following the link lands on sign-in, with no loyalty call and no error
        val guest = openLoyaltyLink()
        guest.waitForScreen(SignInFragment::class.java)
        settle(1_000)
        assertNull(guest.top<LoyaltyTransactionsFragment>())
        assertTrue(textsIn(guest.window.decorView).none { it.contains("403") })

        signInToMyAccount(started = guest)
        val activity = openLoyaltyLink()
        val screen = activity.awaitTop<LoyaltyTransactionsFragment>().requireView()
        await("the card number") { screen.findViewById<TextView>(R.id.tvCardNumber).text.toString() == "LY7788990011" }
        assertTrue(screen.findViewById<TextView>(R.id.tvLoyaltyPoints).text.contains("1250"))
        val list = screen.findViewById<RecyclerView>(R.id.transactionListView)
        await("the two transactions") { list.count == 2 }
        println("rows: " + (0 until 2).map { textsIn(list.item(it)) })
        val online = textsIn(list.item(0))
        assertTrue(online.contains("Online") && online.contains("TRU00098765"))
        val inStore = textsIn(list.item(1))
        assertTrue(inStore.contains("Toys R Us The Dubai Mall") && inStore.none { it.contains("TRU") || it.contains("12345") })
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tvEmptyMessage).visibility)
    }
}
