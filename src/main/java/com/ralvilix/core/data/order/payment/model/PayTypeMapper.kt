package com.ralvilix.core.data.order.payment.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.order.model.PaymentType

class PayTypeMapper : ModelMapper {
    /**
     * Only a List<String> is accepted, and the cast does not check the elements.
     */
    override fun map(responseModel: Any): Any = map(responseModel as List<String>)

    fun map(responseModel: List<String>): List<PaymentType> {
        return responseModel.map { type ->
            when(type) {
                // "Card" is accepted as an alias for CreditCard. Any other unknown name makes
                // valueOf throw.
                PaymentType.CreditCard.name, "Card" -> PaymentType.CreditCard
                else -> PaymentType.valueOf(type)
            }
        }
    }
}
