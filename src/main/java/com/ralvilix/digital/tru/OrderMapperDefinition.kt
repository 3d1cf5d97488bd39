/*
 * Builds an OrderMapper from the scope's AppBrand. The OrderWithCouponMapper, order, payment and
 * profile order repository definitions each request an OrderMapper.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.order.model.OrderMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderMapperDefinition: (
    Scope,
    DefinitionParameters
) -> OrderMapper
{
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        OrderMapper =
        OrderMapper(
            scope.get<AppBrand>()
        )

}
