/*
 * Turns payment type names into PaymentType values, accepting "Card" as another name for
 * CreditCard and passing all other names to valueOf.
 */
package com.ralvilix.core.data.order.payment.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.order.model.PaymentType

class PayTypeMapper : ModelMapper<List<String>, List<PaymentType>> {
    override fun map(responseModel: List<String>): List<PaymentType> {
        return responseModel.map { type ->
            when(type) {
                PaymentType.CreditCard.name, "Card" -> PaymentType.CreditCard
                else -> PaymentType.valueOf(type)
            }
        }
    }
}
