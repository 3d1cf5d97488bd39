/*
 * Koin definition function that builds a BasketViewModel from four objects looked up in the given
 * scope: the order and wishlist repositories and their analytics loggers. Each of them must be
 * resolvable there, or scope.get fails when this runs.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.core.domain.order.analytics.OrderAnalyticsLogger
import com.ralvilix.core.domain.wishlist.WishlistRepository
import com.ralvilix.core.domain.wishlist.analytics.WishListAnalyticsLogger
import com.ralvilix.core.presentation.order.viewmodel.BasketViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BasketViewModelFactory : Function2<Scope, DefinitionParameters, BasketViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BasketViewModel {
        val orderRepository: OrderRepository = scope.get()
        val wishListRepository: WishlistRepository = scope.get()
        val orderAnalytic: OrderAnalyticsLogger = scope.get()
        val wishListAnalyticsLogger: WishListAnalyticsLogger= scope.get()
        // The four values are passed by position, so this order must match BasketViewModel's
        // constructor.
        return BasketViewModel(
            orderRepository, wishListRepository,orderAnalytic,wishListAnalyticsLogger
        )
    }
}
