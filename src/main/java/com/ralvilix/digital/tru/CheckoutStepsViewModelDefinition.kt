/*
 * Creates a new CheckoutStepsViewModel with no dependencies and reads neither the scope nor the
 * parameters.
 */
package com.ralvilix.digital.tru

import com.ralvilix.digital.tru.fragment.checkout.CheckoutStepsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckoutStepsViewModelDefinition: (
    Scope,
    DefinitionParameters
) -> CheckoutStepsViewModel
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        CheckoutStepsViewModel =
        CheckoutStepsViewModel()

}
