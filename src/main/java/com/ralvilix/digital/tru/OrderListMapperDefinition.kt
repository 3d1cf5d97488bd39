/*
 * Builds an OrderListMapper from the AppBrand found in the scope; ProfileOrderRepositoryDefinition
 * requests this mapper in turn.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.profile.orders.model.OrderListMapper
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object  OrderListMapperDefinition: (
    Scope,
    DefinitionParameters
) -> OrderListMapper
{
    // scope.get throws at resolution time if no AppBrand is registered.
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        OrderListMapper =
        OrderListMapper(
            scope.get<AppBrand>()
        )

}
