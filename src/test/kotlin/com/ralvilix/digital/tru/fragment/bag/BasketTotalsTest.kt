/*
 * Seeds two lines through the backend, opens the Bag tab and compares what the bag draws with the
 * basket JSON the backend returns. That JSON is read once into held after the rows appear. Rows,
 * summary rows and the delivery header are each checked against either a fixed text or the
 * matching field of held, so the figures on screen are tied to the backend's own fields.
 */
package com.ralvilix.digital.tru.fragment.bag

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.basket
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.call
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.rows
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.shown
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.await
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.pauseFrames
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.DecimalFormat

/**
 * The Bag tab shows the stand-in's basket: a row per line, the order summary (subtotal, delivery,
 * the promotion, the total to pay) and the delivery progress the stand-in computed; a discounted
 * row shows its badge.
 */
class BasketTotalsTest : AppTest() {

    @Test
    fun bagShowsTheBasketWithItsTotals() {
        val root = launchToMainScreen()
        pauseFrames()
        call(backend.baseUrl(), "POST", "orders/cart/item", """{"productId":"P3001","skuId":"P3001-STD","quantity":2}""")
        call(backend.baseUrl(), "POST", "orders/cart/item", """{"productId":"P3003","skuId":"P3003-BLU","quantity":1}""")
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_bag
        val bag = { root.shown<BasketFragment>()!!.requireView() }
        await("the bag's rows") { root.shown<BasketFragment>()?.view?.findViewById<RecyclerView>(R.id.basketItemsList)?.adapter?.itemCount == 2 }

        val held = basket(backend.baseUrl())
        val rows = bag().findViewById<RecyclerView>(R.id.basketItemsList).rows()
        assertEquals("Hot Wheels 5-Car Gift Pack", rows[0].findViewById<TextView>(R.id.tvDescription).text.toString())
        // The first line was added with quantity 2.
        assertEquals("2", rows[0].findViewById<TextView>(R.id.tilQuantity).text.toString())
        assertEquals("Hot Wheels RC Stunt Racer", rows[1].findViewById<TextView>(R.id.tvDescription).text.toString())
        assertEquals(View.GONE, rows[0].findViewById<View>(R.id.badgeView).visibility)
        // A discounted row's badge area is itself a list. It is laid out the same way to read its
        // single -12% title, while the undiscounted row hides it.
        assertEquals(listOf("-12%"), rows[1].findViewById<RecyclerView>(R.id.badgeView).rows().map { it.findViewById<TextView>(R.id.badgeTitle).text.toString() })

        // Each summary row is an OrderRowView holding its own header and value
        val summary = bag().findViewById<View>(R.id.orderSummaryView)
        fun value(row: Int) = summary.findViewById<View>(row).findViewById<TextView>(R.id.value).text.toString()
        val price = held.getJSONObject("priceInfo")
        assertEquals(aed(price.getDouble("discountedItemSubTotal")), value(R.id.subtotalCost))
        // The backend charges nothing for delivery, and the summary then shows the Free label
        // instead of an amount.
        assertEquals(0.0, price.getJSONObject("discountedShippingCharge").getDouble("grossPrice"), 0.0)
        assertEquals(root.getString(R.string.free), value(R.id.deliveryCost))
        assertEquals(aed(held.getDouble("balanceAmountForPayment")), value(R.id.orderTotal))
        // The promotion row is compared with a fixed text written without two decimals (11.7, not
        // the 11.70 that aed would give).
        assertEquals("- AED 11.7", summary.findViewById<View>(R.id.adjustmentList).findViewById<TextView>(R.id.value).text.toString())

        // The delivery header: units, the total and how far free delivery is
        val header = bag().findViewById<View>(R.id.orderDeliveryView)
        // The count is in units: two of the first line plus one of the second.
        assertEquals("3 items", header.findViewById<TextView>(R.id.itemCount).text.toString())
        val closeness = held.getJSONArray("shipments").getJSONObject(0).getJSONObject("priceInfo").getJSONArray("closenessQualifiers").getJSONObject(0)
        // The message of the first shipment's first closeness qualifier is shown unchanged.
        assertEquals(closeness.getString("message"), header.findViewById<TextView>(R.id.freeDeliverMsg).text.toString())
    }

    /**
     * Two decimals with grouping: 1234.5 gives AED 1,234.50.
     */
    private fun aed(amount: Double) = "AED " + DecimalFormat("#,##0.00").format(amount)
}
