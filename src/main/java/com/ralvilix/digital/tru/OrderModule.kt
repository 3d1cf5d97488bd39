/*
 * Registers the order, payment and checkout dependencies with Koin: APIs, repositories and the
 * analytics logger as singletons, mappers and adapters as factories, plus three view models. Most
 * entries call a Definition value with the current scope and the caller's parameters, so that
 * definition resolves its own dependencies from this graph.
 */
package com.ralvilix.digital.tru

import com.ralvilix.digital.tru.component.adapter.OrderHistoryShippingAdapter
import com.ralvilix.core.presentation.order.adapters.OrderListAdapter as CoreOrderListAdapter

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val orderModule = module {
    // A single is created once, so parameters passed on later lookups never reach it.
    single { OrderApiDefinition(this, it) }

    // Factories build a new mapper on each request.
    factory { OrderMapperDefinition(this, it) }
    factory { OrderWithCouponMapperDefinition(this, it) }
    factory { DeliveryTypeMapperDefinition(this, it) }
    factory { OrderNotesMapperDefinition(this, it) }

    single {
        OrderRepositoryDefinition(this, it)
    }
    single { UserOrderApiDefinition(this, it) }
    factory { OrderListMapperDefinition(this, it) }
    single {
        ProfileOrderRepositoryDefinition(this, it)
    }
    single { OrderAnalyticsLoggerDefinition(this, it) }
    viewModel {
        OrderViewModelDefinition(this, it)
    }
    single { PaymentApiDefinition(this, it) }
    factory { InitPayMapperDefinition(this, it) }
    factory { PayTypeMapperDefinition(this, it) }
    single {
        PaymentRepositoryDefinition(this, it)
    }
    viewModel {
        PaymentViewModelDefinition(this, it)
    }
    viewModel { CheckoutStepsViewModelDefinition(this, it) }

    // Adapters
    factory { OrderListAdapterDefinition(this, it) }
    factory { CheckoutCardsAdapterDefinition(this, it) }
    // The order list of core's OrderListView; the view passes itself as the listener.
    factory { CoreOrderListAdapter(it.component1()) }
    // OrderHistoryShippingView passes itself as the shipping-orders listener.
    factory { OrderHistoryShippingAdapter(it.component1()) }
}
