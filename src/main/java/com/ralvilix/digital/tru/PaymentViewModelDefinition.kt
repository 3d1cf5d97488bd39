/*
 * Creates a PaymentViewModel backed by the PaymentRepository from the scope and ignores the
 * parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.order.payment.PaymentRepository
import com.ralvilix.core.presentation.order.payment.viewmodel.PaymentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PaymentViewModelDefinition : (
    Scope,
    DefinitionParameters
) -> PaymentViewModel
{
    // Each call builds a new view model, while the repository's lifetime is set by its own
    // registration.
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        PaymentViewModel =
        PaymentViewModel(
            scope.get<PaymentRepository>()

        )

}
