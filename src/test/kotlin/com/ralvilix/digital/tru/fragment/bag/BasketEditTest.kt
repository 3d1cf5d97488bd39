/*
 * Seeds two lines in the backend basket and then edits them from the bag in a fixed order: raise
 * the first line's quantity, move the second to the wishlist, remove the first. After each step it
 * compares the summary total with an expected sum and with the backend's balance, and it reads the
 * bag badge count from MenuItemBadgeManager. The row and total lambdas find their views again on
 * every call because the list is rebound after each change.
 */
package com.ralvilix.digital.tru.fragment.bag

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ralvilix.core.presentation.MenuItemBadgeManager
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.basket
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.call
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.rows
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.shown
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.await
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.pauseFrames
import com.ralvilix.digital.tru.fragment.shop.product.ProductQuantitySelector
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.DecimalFormat

/**
 * In the bag, a quantity picked in the selector, a move to the wishlist and a remove reach the
 * stand-in; the totals and the bag badge follow.
 */
class BasketEditTest : AppTest() {

    @Test
    fun quantityMoveAndRemoveChangeTheTotals() {
        val root = launchToMainScreen()
        pauseFrames()
        call(backend.baseUrl(), "POST", "orders/cart/item", """{"productId":"P1002","skuId":"P1002-STD","quantity":1}""")
        call(backend.baseUrl(), "POST", "orders/cart/item", """{"productId":"P5001","skuId":"P5001-STD","quantity":1}""")
        val tabs = root.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        tabs.selectedItemId = R.id.nav_bag
        val bag = { root.shown<BasketFragment>()!!.requireView() }
        val list = { bag().findViewById<RecyclerView>(R.id.basketItemsList) }
        val total = { bag().findViewById<View>(R.id.orderSummaryView).findViewById<View>(R.id.orderTotal).findViewById<TextView>(R.id.value).text.toString() }
        val toPay = { aed(basket(backend.baseUrl()).getDouble("balanceAmountForPayment")) }
        val badgeCount = { appGet<MenuItemBadgeManager>().basketItemCount.value }
        await("the bag's rows") { root.shown<BasketFragment>()?.view?.findViewById<RecyclerView>(R.id.basketItemsList)?.adapter?.itemCount == 2 }
        // The two lines cost 149 and 129, so the total starts at AED 278.00.
        assertEquals(aed(149.0 + 129.0), total())
        // The badge counts units, which is 2 with one of each line.
        assertEquals(2, badgeCount())

        // Quantity 3 of the first line, picked in the selector
        list().rows()[0].findViewById<View>(R.id.tilQuantity).performClick()
        await("the quantity selector") { root.shown<ProductQuantitySelector>() != null }
        // The selector's third row is picked, which the check below reads as quantity 3.
        root.shown<ProductQuantitySelector>()!!.requireView().findViewById<RecyclerView>(R.id.rvQuantityList).rows()[2].performClick()
        await("quantity 3 on the row") { list().rows()[0].findViewById<TextView>(R.id.tilQuantity).text.toString() == "3" }
        assertEquals(3, basket(backend.baseUrl()).getJSONArray("lineItems").getJSONObject(0).getInt("quantity"))
        // 3 × 149 + 129 = 576, shown as AED 576.00.
        assertEquals(aed(3 * 149.0 + 129.0), total())
        assertEquals(toPay(), total())
        // The badge follows units, not lines: 3 + 1 = 4.
        assertEquals(4, badgeCount())

        // The second line moves to the wishlist
        list().rows()[1].findViewById<View>(R.id.tvMoveToWishListBtn).performClick()
        await("one row left") { list().adapter?.itemCount == 1 }
        // The moved SKU now appears in the backend's wishlist response.
        assertTrue(call(backend.baseUrl(), "GET", "wishlist").contains("P5001-STD"))
        assertEquals(aed(3 * 149.0), total())
        assertEquals(toPay(), total())
        // Only the three units of the first line remain: the total is 447 and the badge shows 3,
        // still visible.
        assertEquals(3, badgeCount())
        assertNotNull(tabs.getBadge(R.id.nav_bag))

        // Remove empties the bag
        list().rows()[0].findViewById<View>(R.id.tvRemoveBtn).performClick()
        await("the empty bag") { bag().findViewById<View>(R.id.emptyBasket).visibility == View.VISIBLE }
        assertEquals(0, basket(backend.baseUrl()).getJSONArray("lineItems").length())
        assertEquals(0, badgeCount())
        // At zero units the bag tab carries no badge at all.
        assertNull(tabs.getBadge(R.id.nav_bag))
    }

    /**
     * Two decimals with grouping, so 447.0 gives AED 447.00.
     */
    private fun aed(amount: Double) = "AED " + DecimalFormat("#,##0.00").format(amount)
}
