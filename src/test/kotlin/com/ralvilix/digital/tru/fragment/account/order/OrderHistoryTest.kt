package com.ralvilix.digital.tru.fragment.account.order

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.tru.R
import com.ralvilix.testing.SignedInTest
import com.ralvilix.testing.textsIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Order history from My Account: the past order's row (paging stops at the last page), then its detail. */
class OrderHistoryTest : SignedInTest() {

    @Test
    fun orderHistoryPagesAndOpensTheDetail() {
        val activity = signInToMyAccount()
        activity.currentScreen()!!.requireView().findViewById<View>(R.id.ivOrderHistory).performClick()
        val list = activity.awaitTop<OrderHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.orderListView)
        await("the past order") { list.count > 0 }
        settle(2_000)
        assertEquals("one order, loaded once", 1, list.count)
        val row = list.item(0)
        assertEquals("TRU00098765", row.findViewById<TextView>(R.id.orderNo).text.toString())
        assertEquals("Delivered", row.findViewById<TextView>(R.id.status).text.toString())
        val rowTotal = row.findViewById<TextView>(R.id.orderTotal).text.toString()
        println("row: " + textsIn(row))

        row.performClick()
        val detail = activity.awaitTop<OrderDetailFragment>().requireView()
        await("the order's items") { detail.findViewById<RecyclerView>(R.id.basketItemsList)?.adapter?.itemCount == 2 }
        println("detail: " + textsIn(detail))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.homeDeliveryTimeline).visibility)
        val summary = detail.findViewById<View>(R.id.summaryBreakdownView)
        // the summary writes the total with two decimals (AED 215.30 for the row's AED 215.3)
        fun amount(text: String) = text.filter { it.isDigit() || it == '.' }.toDoubleOrNull()
        assertTrue(textsIn(summary.findViewById(R.id.orderTotal)).any { it.startsWith("AED") && amount(it) == amount(rowTotal) })
        assertTrue(textsIn(detail.findViewById(R.id.orderTotal)).contains(rowTotal))
        assertTrue(textsIn(detail).none { it.contains("Infinity") || it.contains("null") })

        // no tracking link yet: the message, not a page for "null"
        val shipments = detail.findViewById<RecyclerView>(R.id.orderShipppingList)
        shipments.item(0).findViewById<View>(R.id.track_shipment_btn).performClick()
        await("the message") { textsIn(activity.window.decorView).contains(activity.getString(R.string.tracking_details_not_available)) }
        assertTrue(activity.top<OrderDetailFragment>() != null)
    }
}
