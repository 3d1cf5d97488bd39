/*
 * Puts one item in the backend basket before the Bag tab opens. It then adds a warranty, adds a
 * premium gift wrap with a message, and removes the warranty, checking after each step both the
 * row and the backend's addons list. The lambdas look up views and the basket afresh on every
 * call, because rows are rebound after each change and a view or JSON object held from earlier
 * would be stale. Each step ends by comparing the summary total with the backend's
 * balanceAmountForPayment as formatted by aed.
 */
package com.ralvilix.digital.tru.fragment.bag

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.basket
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.call
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.rows
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.shown
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.await
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.pauseFrames
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.tap
import com.ralvilix.digital.tru.fragment.dialogs.AddGiftWrapDialog
import com.ralvilix.digital.tru.fragment.dialogs.AddWarrantyDialog
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.DecimalFormat

/**
 * A basket row's add-ons: a warranty picked in its dialog and a gift wrap with a message reach the
 * stand-in, whose total the summary then shows; removing the warranty drops it again.
 */
class BasketAddonsTest : AppTest() {

    @Test
    fun addonAndGiftMessageReachTheStandIn() {
        val root = launchToMainScreen()
        pauseFrames()
        // The line is added through the app's own session before the tab opens, so the bag's first
        // load already holds it.
        call(backend.baseUrl(), "POST", "orders/cart/item", """{"productId":"P3003","skuId":"P3003-RED","quantity":1}""")
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_bag
        val bag = { root.shown<BasketFragment>()!!.requireView() }
        val row = { bag().findViewById<RecyclerView>(R.id.basketItemsList).rows()[0] }
        val total = { bag().findViewById<View>(R.id.orderSummaryView).findViewById<View>(R.id.orderTotal).findViewById<TextView>(R.id.value).text.toString() }
        val toPay = { aed(basket(backend.baseUrl()).getDouble("balanceAmountForPayment")) }
        // The addons of the basket's first line item, as a list of JSON objects.
        val addons = { basket(backend.baseUrl()).getJSONArray("lineItems").getJSONObject(0).getJSONArray("addons").let { a -> (0 until a.length()).map { a.getJSONObject(it) } } }
        await("the bag's row") { root.shown<BasketFragment>()?.view?.findViewById<RecyclerView>(R.id.basketItemsList)?.adapter?.itemCount == 1 }
        // Kept to prove that the warranty changes the total, not only that the total matches the
        // backend.
        val before = total()

        // Warranty: picking the option adds it (PATCH orders/item/addons)
        row().findViewById<View>(R.id.tvWarranty).performClick()
        await("the warranty dialog") { root.shown<AddWarrantyDialog>() != null }
        // No confirm tap follows, so picking the option alone is expected to add the warranty.
        options(root.shown<AddWarrantyDialog>()!!.requireView()).first().performClick()
        await("the warranty on the row") { row().findViewById<TextView>(R.id.tvWarrantyPrice).text.isNotEmpty() }
        assertEquals(listOf("WR-1Y"), addons().map { it.getString("addonId") })
        assertEquals(toPay(), total())
        assertTrue(before != total())

        // Gift wrap with a message: only the premium wrap takes one
        tap(row().findViewById(R.id.tvGiftWrap))
        await("the gift wrap dialog") { root.shown<AddGiftWrapDialog>() != null }
        val gift = root.shown<AddGiftWrapDialog>()!!.requireView()
        // The wrap is chosen by its label rather than by its position in the group.
        options(gift).first { it.text.contains("Premium") }.performClick()
        gift.findViewById<EditText>(R.id.messageBox).setText("Happy birthday, Sam!")
        tap(gift.findViewById(R.id.addGiftBtn))
        await("the gift wrap on the row") { row().findViewById<TextView>(R.id.tvGiftWrapAmount).text.isNotEmpty() }
        // single fails if the basket holds no gift wrap or more than one.
        val wrap = addons().single { it.getString("type") == "GiftWrap" }
        assertEquals("GW-PREMIUM", wrap.getString("addonId"))
        assertEquals("Happy birthday, Sam!", wrap.getJSONObject("attributes").getString("note"))
        assertEquals(toPay(), total())

        // The warranty dialog's remove button takes it off again (DELETE orders/item/addons)
        row().findViewById<View>(R.id.tvWarranty).performClick()
        await("the warranty dialog") { root.shown<AddWarrantyDialog>() != null }
        tap(root.shown<AddWarrantyDialog>()!!.requireView().findViewById(R.id.removeSelectedOption))
        await("the warranty off the row") { row().findViewById<TextView>(R.id.tvWarrantyPrice).text.isEmpty() }
        // Only the gift wrap remains, so the removal took off the warranty alone.
        assertEquals(listOf("GW-PREMIUM"), addons().map { it.getString("addonId") })
        assertEquals(toPay(), total())
    }

    /**
     * Only RadioButton children count, so any other view inside the group is ignored; the order
     * follows the group's children.
     */
    private fun options(dialog: View) = dialog.findViewById<RadioGroup>(R.id.rgProductOptionGroup).children.filterIsInstance<RadioButton>().toList()

    /**
     * Two decimals with grouping: 278.5 gives AED 278.50 and 1234 gives AED 1,234.00.
     */
    private fun aed(amount: Double) = "AED " + DecimalFormat("#,##0.00").format(amount)
}
