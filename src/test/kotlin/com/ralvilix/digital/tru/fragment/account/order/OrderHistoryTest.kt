package com.ralvilix.digital.tru.fragment.account.order

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.digital.tru.R
import com.ralvilix.testing.SignedInTest
import com.ralvilix.testing.textsIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Order history from My Account: the two past orders (paging stops at the last page), then the detail of each, with its own address. */
class OrderHistoryTest : SignedInTest() {

    @Test
    fun orderHistoryPagesAndOpensTheDetail() {
        val activity = signInToMyAccount()
        activity.currentScreen()!!.requireView().findViewById<View>(R.id.ivOrderHistory).performClick()
        val list = activity.awaitTop<OrderHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.orderListView)
        await("the past orders") { list.count > 0 }
        settle(2_000)
        assertEquals("two orders, loaded once", 2, list.count)
        val row = list.item(0)
        assertEquals("TRU00098765", row.findViewById<TextView>(R.id.orderNo).text.toString())
        assertEquals("Delivered", row.findViewById<TextView>(R.id.status).text.toString())
        // each order keeps its own shipping steps: the first was handed to the courier, the second never was
        val orders = (list.adapter as OrderListAdapter).snapshot().items
        assertEquals(listOf(true, false), orders.map { it.shippingStatusList[1].date != null })
        val rowTotal = row.findViewById<TextView>(R.id.orderTotal).text.toString()

        row.performClick()
        val detail = activity.awaitTop<OrderDetailFragment>().requireView()
        await("the order's items") { detail.findViewById<RecyclerView>(R.id.basketItemsList)?.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.homeDeliveryTimeline).visibility)
        assertOnlyAddress(detail, "Marina Heights Tower, Apt 1204")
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

        // the other order, to the office: its own address alone
        activity.onBackPressed()
        await("the order list") { activity.top<OrderDetailFragment>() == null }
        activity.awaitTop<OrderHistoryFragment>().requireView().findViewById<RecyclerView>(R.id.orderListView).item(1).performClick()
        val other = activity.awaitTop<OrderDetailFragment>().requireView()
        await("the other order's item") { other.findViewById<RecyclerView>(R.id.basketItemsList)?.adapter?.itemCount == 1 }
        assertOnlyAddress(other, "Emirates Towers, Level 31")
    }

    /** The detail's delivery block holds one address, [line1]'s, once the refetched order is bound. */
    private fun assertOnlyAddress(detail: View, line1: String) {
        settle(1_000)
        val block = detail.findViewById<ViewGroup>(R.id.detailLayout)
        assertEquals(textsIn(block).toString(), 1, block.childCount)
        assertTrue(textsIn(block).toString(), textsIn(block).any { it.startsWith(line1) })
    }
}
