/*
 * Assembles a PaymentRepositoryImpl, exposed as PaymentRepository, from PaymentApi plus
 * OrderMapper, InitPayMapper, SignedCardMapper and PayTypeMapper, all resolved from the scope.
 * PaymentViewModelDefinition consumes the result.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.order.PaymentRepositoryImpl
import com.ralvilix.core.data.order.model.OrderMapper
import com.ralvilix.core.data.order.payment.PaymentApi
import com.ralvilix.core.data.order.payment.model.InitPayMapper
import com.ralvilix.core.data.order.payment.model.PayTypeMapper
import com.ralvilix.core.data.profile.card.model.SignedCardMapper
import com.ralvilix.core.domain.order.payment.PaymentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentRepositoryDefinition : (
    Scope,
    DefinitionParameters
) -> PaymentRepository
{
    // The five arguments are positional. OrderMapper is the same type that the order and profile
    // order repositories request, so whether they share one instance depends on its registration.
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        PaymentRepository =
        PaymentRepositoryImpl(
            scope.get<PaymentApi>(),
            scope.get<OrderMapper>(),
            scope.get<InitPayMapper>(),
            scope.get<SignedCardMapper>(),
            scope.get<PayTypeMapper>()
        )

}
