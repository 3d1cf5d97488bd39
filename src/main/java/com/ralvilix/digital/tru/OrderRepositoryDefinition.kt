/*
 * Assembles an OrderRepositoryImpl from seven dependencies resolved from the scope: OrderApi, five
 * mappers and a MenuItemBadgeManager. Resolving it pulls in each of those definitions first.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.order.OrderApi
import com.ralvilix.core.data.order.OrderRepositoryImpl
import com.ralvilix.core.data.order.model.DeliveryTypeMapper
import com.ralvilix.core.data.order.model.OrderMapper
import com.ralvilix.core.data.order.model.OrderWithCouponMapper
import com.ralvilix.core.data.store.model.OrderNotesMapper
import com.ralvilix.core.data.store.model.StoreMapper
import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.core.presentation.MenuItemBadgeManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The function returns the OrderRepository interface, so callers resolve the interface and never
 * see the implementation type.
 */
internal object OrderRepositoryDefinition: (
    Scope,
    DefinitionParameters
) -> OrderRepository
{
    // Arguments are positional and must follow the constructor's parameter order. Each scope.get
    // resolves one dependency and throws if that type has no definition.
    override fun invoke(scope: Scope, parameters: DefinitionParameters):
        OrderRepository =
        OrderRepositoryImpl(
            scope.get<OrderApi>(),
            scope.get<OrderMapper>(),
            scope.get<OrderWithCouponMapper>(),
            scope.get<StoreMapper>(),
            scope.get<DeliveryTypeMapper>(),
            scope.get<OrderNotesMapper>(),
            scope.get<MenuItemBadgeManager>(),
        )

}
