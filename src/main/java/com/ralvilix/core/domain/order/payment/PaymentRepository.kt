/*
 * Declares the checkout payment steps: initiate the chosen payment types, submit COD or Loyalty
 * orders, get signed data for a card, read a confirmed order and list the available payment types.
 * Each suspends and returns Result.
 */
package com.ralvilix.core.domain.order.payment

import com.ralvilix.core.data.Result
import com.ralvilix.core.data.profile.card.model.SignedCardResponse
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.PaymentType

interface PaymentRepository {
    suspend fun initPayMethod(paymentTypes: List<PaymentType>): Result<Boolean>

    suspend fun submitCODOrder(): Result<Order>

    suspend fun submitLoyaltyOrder(): Result<Order>

    suspend fun getSignedCardData(card: Card): Result<SignedCardResponse>

    suspend fun getConfirmedOrderDetails(orderId: String): Result<Order>

    suspend fun getPayMethods(): Result<List<PaymentType>>
}
