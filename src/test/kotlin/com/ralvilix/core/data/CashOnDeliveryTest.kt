/*
 * Runs a signed-in checkout end to end. A product goes into the basket, home delivery is set to
 * the first saved address, payment is set to cash on delivery, and the order is submitted. The
 * placed order must have a number and the total from the shipment step, and the basket must be
 * empty afterwards.
 */
package com.ralvilix.core.data

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.address.AddressRepository
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.domain.order.payment.PaymentRepository
import com.ralvilix.core.domain.product.ProductRepository
import com.ralvilix.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A signed-in customer's basket, delivered to a saved address and paid cash on delivery, becomes an order. */
class CashOnDeliveryTest : AppTest() {

    @Test
    fun codOrderIsPlacedAndEmptiesTheBasket() = runBlocking {
        val auth = appGet<AuthRepository>()
        auth.createGuestSession(SessionType.GUEST).value()
        auth.createUserSession(SessionType.USER, "sara.ahmed@example.com", "Toys4Sara!").value()
        val basket = appGet<OrderRepository>()
        val product = appGet<ProductRepository>().getProductDetails("P1002").value()
        var order = basket.addToBasket(product, 1).value()
        // first() throws if the account has no saved address, so this test rests on the signed-in
        // customer having one.
        val address = appGet<AddressRepository>().getAddressList().value().orEmpty().filterNotNull().first()

        // apply sets details on the HD enum constant itself, which every use of it shares, before
        // updateShipment sends the order.
        order.selectedFulfillmentType = FulfillmentType.HD.apply { details = address }
        order = basket.updateShipment(order).value()
        basket.updatePayment(PaymentType.COD.name).value()
        val placed = appGet<PaymentRepository>().submitCODOrder().value()

        assertTrue(placed.orderNo.isNotEmpty())
        assertEquals(order.orderTotal, placed.orderTotal, 0.001)
        assertEquals(0, basket.getBasket().value().productList.size)
    }
}
