/*
 * Turns basket, checkout and purchase actions into analytics events sent through AnalyticsService.
 * For several actions it logs a general event and a Facebook-named event one after another. The
 * currency label is read from resources when the logger is built and attached to most events.
 * selectShippingInfo and selectPaymentInfo also set user properties. Apart from that label, the
 * logger keeps no state, so its methods can be called in any order.
 */
package com.ralvilix.core.domain.order.analytics

import android.content.Context
import com.ralvilix.core.data.order.analytics.OrderEvents
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.utils.extension.getEmpty
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.analytics.AnalyticsService
import com.ralvilix.digital.core.util.analytics.events.AppEvents
import com.ralvilix.digital.core.util.analytics.property.AppProperty

class OrderAnalyticsLogger(
    private val analyticsService: AnalyticsService,
    context: Context,
) {
    /**
     * The label is read once here and reused for every event. The Context is not kept after
     * construction.
     */
    private val currency = context.resources.getString(R.string.currency_label)

    fun selectShippingInfo(order: Order, storeName: String = String.getEmpty()) {
        analyticsService.log(
            OrderEvents.ShippingInfo(
                order = order,
                storeName = storeName,
                currency = currency,
            )
        )
        // With the default empty store name, no StoreName property is set, and any value set
        // earlier stays in place.
        if (storeName.isNotEmpty()) {
            analyticsService.setUserProperty(AppProperty.StoreName(storeName))
        }
    }

    /**
     * One purchase produces three events: a purchase event, an e-commerce purchase event and a
     * Facebook confirmation.
     */
    fun purchaseOrder(order: Order, loyaltyEarned: String) {
        analyticsService.log(
            OrderEvents.PurchaseEvent(
                order,
                loyaltyEarned,
                currency,
            )
        )

        analyticsService.log(
            OrderEvents.PurchaseEccomerceEvent(
                order = order,
                currency = currency
            )
        )
        analyticsService.log(
            OrderEvents.PurchaseConfirmedFaceBook(
                order,
                loyaltyEarned,
                currency,
            )
        )
    }

    fun beginCheckout(order: Order) {
        analyticsService.log(
            event = AppEvents.BeginCheckOut(
                order = order,
                currency = currency,
            ),
        )
        analyticsService.log(
            event = AppEvents.BeginCheckOutFacebook(
                order = order,
                currency = currency,
            )
        )
    }

    fun selectPaymentInfo(order: Order, paymentType: PaymentType) {
        // Each branch of the when below must assign both vals before they are read.
        val paymentMethod: String
        val paymentCardType: String?

        when (paymentType) {
            PaymentType.COD -> {
                paymentMethod = "COD"
                paymentCardType = "COD"
            }

            PaymentType.Loyalty -> {
                paymentMethod = "Loyalty"
                paymentCardType = "Loyalty"
            }

            PaymentType.ApplePay -> {
                paymentMethod = "ApplePay"
                paymentCardType = "ApplePay"
            }

            PaymentType.CreditCard -> {
                paymentMethod = "CreditCard"
                // details is expected to be null or a Card. If it is null, or its cardType is
                // null, paymentCardType becomes null.
                paymentCardType = (paymentType.details as Card?)?.cardType?.toString()
            }

        }


        // The user property always gets the broad method name, never the card type.
        analyticsService.setUserProperty(AppProperty.PaymentMethod(paymentMethod))

        // For example, a CreditCard with no card type logs paymentMethod "CreditCard". COD logs
        // "COD" in both fields.
        analyticsService.log(
            event = OrderEvents.PaymentInfo(
                order = order,
                currency = currency,
                paymentMethod = paymentCardType ?: paymentMethod,
                paymentType = paymentMethod
            )
        )
        analyticsService.log(
            event = OrderEvents.PaymentInfoFacebook(
                paymentType = paymentType
            )
        )
    }

    fun orderConfirmationEvent(
        order: Order,
        screenName: String,
        scrrenClass: String,
        loyaltyEarned: String,
    ) {
        analyticsService.log(
            OrderEvents.OrderConfirmation(
                order,
                screenName,
                scrrenClass,
                loyaltyEarned,
            )
        )
    }

    fun addToCart(product: Product, quantity: Int) {
        // The copy sets quantitySelected to the quantity just added, so the event shows this
        // addition and not the product's earlier selection.
        val productJust = product.copy(quantitySelected = quantity)
        analyticsService.log(
            event = AppEvents.AddToCart(
                currency = currency,
                product = productJust
            )
        )
        analyticsService.log(
            event = AppEvents.AddtoCardFacebook(
                productJust,
                quantity,
                currency = currency
            )
        )
    }

    fun viewCart(product: List<Product>) {
        // The total adds each product's subTotalPrice, so an empty list logs zero.
        val subTotal = product.sumOf { it.subTotalPrice }
        analyticsService.log(
            event = OrderEvents.ViewCartEvent(
                product = product,
                currency = currency,
                totalValue = "$subTotal"
            )
        )
    }

    fun removeFromCart(product: Product) {
        // The removed product's own subTotalPrice is sent, as a string, as the total value.
        analyticsService.log(
            event = OrderEvents.RemoveFromCart(
                currency = currency,
                totalValue = "${product.subTotalPrice}",
                product = product
            )
        )
    }


}
