/*
 * Walks one guest basket through adding an item, changing its quantity, trying two coupons and
 * removing it, checking the order returned after each step.
 */
package com.ralvilix.core.data

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.core.domain.product.ProductRepository
import com.ralvilix.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Basket lines with the stand-in's totals, and a valid and an invalid coupon. */
class BasketTest : AppTest() {

    @Test
    fun addChangeRemoveAndCoupons() = runBlocking {
        appGet<AuthRepository>().createGuestSession(SessionType.GUEST).value()
        val basket = appGet<OrderRepository>()
        val product = appGet<ProductRepository>().getProductDetails("P1001").value()

        var order = basket.addToBasket(product, 1).value()
        assertEquals(1, order.numberOfItems)
        assertEquals(349.0, order.subTotal, 0.001)

        order = basket.updateBasketItemQuantity(order.productList.single(), 2).value()
        // This is quantity 2 of the 349.0 product, so the subtotal is 2 × 349.0 = 698.0.
        assertEquals(698.0, order.subTotal, 0.001)

        // An unknown code is not a failed call; the refusal comes back inside the result, as
        // isSuccess false with a message.
        val refused = basket.applyCoupon("NOSUCHCODE").value()!!.coupon
        assertFalse(refused.isSuccess)
        assertNotNull(refused.message)
        val applied = basket.applyCoupon("SAVE10").value()!!
        // The coupon must bring the total below subtotal plus delivery; with a delivery cost of
        // 15.0, for example, the total must be under 713.0.
        assertTrue(applied.order.orderTotal < 698.0 + applied.order.deliveryCost)

        order = basket.removeFromBasket(order.productList.single()).value()
        assertEquals(0, order.productList.size)
    }
}
