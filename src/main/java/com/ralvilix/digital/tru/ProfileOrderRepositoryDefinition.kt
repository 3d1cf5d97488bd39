/*
 * Assembles a ProfileOrderRepositoryImpl, exposed as ProfileOrderRepository, from UserOrderApi,
 * OrderListMapper and OrderMapper resolved from the scope. The mapper definitions in this package
 * both take an AppBrand.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.order.model.OrderMapper
import com.ralvilix.core.data.profile.orders.ProfileOrderRepositoryImpl
import com.ralvilix.core.data.profile.orders.UserOrderApi
import com.ralvilix.core.data.profile.orders.model.OrderListMapper
import com.ralvilix.core.domain.account.orders.ProfileOrderRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProfileOrderRepositoryDefinition: (
    Scope,
    DefinitionParameters
) -> ProfileOrderRepository
{
    // Argument order must match the constructor: the API first, then OrderListMapper, then
    // OrderMapper.
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        ProfileOrderRepository =
        ProfileOrderRepositoryImpl(
            scope.get<UserOrderApi>(),
            scope.get<OrderListMapper>(),
            scope.get<OrderMapper>()
        )

}
