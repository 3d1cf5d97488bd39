/*
 * Seeds two units of one product, whose total of 298 is the base every step compares against, then
 * submits the promo box four times in order: empty, unknown code, SAVE10, then removal. A refusal
 * is read from the TextInputLayout's helper text and success from the remove button's visibility.
 * After each step the backend's appliedCoupons array is checked alongside the summary total.
 */
package com.ralvilix.digital.tru.fragment.bag

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.basket
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.call
import com.ralvilix.digital.tru.fragment.bag.BagHelpers.shown
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.await
import com.ralvilix.digital.tru.fragment.checkout.CheckoutHelpers.pauseFrames
import com.ralvilix.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.text.DecimalFormat

/**
 * The bag's coupon box: an empty code is not sent, a code the stand-in refuses is reported under
 * the box, a valid one is applied (the total drops) and can be removed again.
 */
class CouponTest : AppTest() {

    @Test
    fun validAndUnknownCoupon() {
        val root = launchToMainScreen()
        pauseFrames()
        call(backend.baseUrl(), "POST", "orders/cart/item", """{"productId":"P1002","skuId":"P1002-STD","quantity":2}""")
        root.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.nav_bag
        val bag = { root.shown<BasketFragment>()!!.requireView() }
        val box = { bag().findViewById<TextInputLayout>(R.id.discountCodeLayout) }
        val total = { bag().findViewById<View>(R.id.orderSummaryView).findViewById<View>(R.id.orderTotal).findViewById<TextView>(R.id.value).text.toString() }
        await("the bag's row") { root.shown<BasketFragment>()?.view?.findViewById<RecyclerView>(R.id.basketItemsList)?.adapter?.itemCount == 1 }
        bag().findViewById<View>(R.id.tvPromoHeader).performClick()
        // Two units total 298, shown as AED 298.00.
        assertEquals(aed(298.0), total())

        // An empty code is not sent (the stand-in would refuse it)
        bag().findViewById<View>(R.id.submitDiscountCode).performClick()
        // Dropping an empty code shows nothing, so the test waits half a second of wall-clock time
        // and then checks that no helper text was set.
        val later = System.currentTimeMillis() + 500
        await("half a second") { System.currentTimeMillis() > later }
        assertNull(box().helperText)

        // An unknown code: refused, and said so under the box
        bag().findViewById<EditText>(R.id.discountCodeInput).setText("NOPE42")
        bag().findViewById<View>(R.id.submitDiscountCode).performClick()
        await("the refusal") { box().helperText != null }
        // The message names the refused code.
        assertEquals("Code NOPE42 didn't work. Do you have another code?", box().helperText.toString())
        // The refused code leaves the backend basket without coupons and the total unchanged.
        assertEquals(0, basket(backend.baseUrl()).getJSONArray("appliedCoupons").length())
        assertEquals(aed(298.0), total())

        // A valid code: applied, 10% off
        bag().findViewById<EditText>(R.id.discountCodeInput).setText("SAVE10")
        bag().findViewById<View>(R.id.submitDiscountCode).performClick()
        // The remove button turning visible is the sign that the coupon was accepted.
        await("the applied coupon") { bag().findViewById<View>(R.id.tvCouponRemoveBtn).visibility == View.VISIBLE }
        assertEquals("SAVE10", basket(backend.baseUrl()).getJSONArray("appliedCoupons").getJSONObject(0).getString("couponCode"))
        // 298 × 0.9 = 268.2, shown as AED 268.20.
        assertEquals(aed(298.0 * 0.9), total())

        // Removed again
        bag().findViewById<View>(R.id.tvCouponRemoveBtn).performClick()
        await("the coupon removed") { bag().findViewById<View>(R.id.tvCouponRemoveBtn).visibility == View.GONE }
        // After removal the backend lists no coupon and the total is back at 298.
        assertEquals(0, basket(backend.baseUrl()).getJSONArray("appliedCoupons").length())
        assertEquals(aed(298.0), total())
    }

    /**
     * Two decimals with grouping, so 268.2 gives AED 268.20.
     */
    private fun aed(amount: Double) = "AED " + DecimalFormat("#,##0.00").format(amount)
}
