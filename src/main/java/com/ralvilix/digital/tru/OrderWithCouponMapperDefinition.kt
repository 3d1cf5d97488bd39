/*
 * Builds an OrderWithCouponMapper around an OrderMapper taken from the scope. Resolving it
 * therefore first resolves an OrderMapper, which OrderMapperDefinition builds from an AppBrand.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.order.model.OrderMapper
import com.ralvilix.core.data.order.model.OrderWithCouponMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderWithCouponMapperDefinition: (
    Scope,
    DefinitionParameters
) -> OrderWithCouponMapper
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        OrderWithCouponMapper =
        OrderWithCouponMapper(
            scope.get<OrderMapper>()
        )

}
