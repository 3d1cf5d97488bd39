package com.ralvilix.core.data.loyalty.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.account.loyalty.model.Transactions

class TransactionsMapper : ModelMapper<List<TransactionResponse>, List<Transactions>> {
    /**
     * Keeps the server's order. The billing time stays the raw server text for the list to format,
     * and an amount that is not a number becomes 0.0.
     */
    override fun map(responseModel: List<TransactionResponse>): List<Transactions> =
        responseModel.map {
            Transactions(
                date = it.billingTime,
                points = it.pointsIssued,
                amount = it.amount.toDoubleOrNull() ?: 0.0,
                store = it.store,
                orderId = it.orderNo.orEmpty()
            )
        }
}
