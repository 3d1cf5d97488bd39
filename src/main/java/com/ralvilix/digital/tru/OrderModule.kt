package com.ralvilix.digital.tru

import com.ralvilix.core.data.order.OrderApi
import com.ralvilix.core.data.order.model.DeliveryTypeMapper
import com.ralvilix.core.data.order.model.OrderMapper
import com.ralvilix.core.data.order.model.OrderWithCouponMapper
import com.ralvilix.core.data.order.payment.PaymentApi
import com.ralvilix.core.data.order.payment.model.InitPayMapper
import com.ralvilix.core.data.order.payment.model.PayTypeMapper
import com.ralvilix.core.data.profile.orders.UserOrderApi
import com.ralvilix.core.data.profile.orders.model.OrderListMapper
import com.ralvilix.core.data.store.model.OrderNotesMapper
import com.ralvilix.core.domain.account.orders.ProfileOrderRepository
import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.core.domain.order.analytics.OrderAnalyticsLogger
import com.ralvilix.core.domain.order.payment.PaymentRepository
import com.ralvilix.core.presentation.order.adapters.CheckoutCardsAdapter
import com.ralvilix.core.presentation.order.payment.viewmodel.PaymentViewModel
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.digital.tru.fragment.account.order.OrderListAdapter
import com.ralvilix.digital.tru.fragment.checkout.CheckoutStepsViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Every get() resolves by type from the loaded modules, so each dependency requested here must be
 * declared somewhere or creation fails on first use.
 */
val orderModule = module {
    // The APIs and repositories are single, so one shared instance serves the whole app.
    single { OrderApi(get(), get(), get()) }

    // Mappers are factories, so each repository that asks for one gets its own new instance.
    factory { OrderMapper(get()) }
    factory { OrderWithCouponMapper(get(), get()) }
    factory { DeliveryTypeMapper(get(), get()) }
    factory { OrderNotesMapper(get()) }

    single {
        OrderRepository(
            apiModel = get(),
            errorDataMapper = get(),
            orderMapper = get(),
            orderWithCouponMapper = get(),
            deliveryTypeMapper = get(),
            orderNotesMapper = get(),
        )
    }
    single { UserOrderApi(get(), get()) }
    factory { OrderListMapper(get()) }
    single {
        ProfileOrderRepository(
            api = get(),
            mapper = get(),
            errorDataMapper = get()
        )
    }
    single { OrderAnalyticsLogger(get()) }
    // viewModel ties the instance to the owner that requests it, so it survives configuration
    // changes and is cleared with that owner.
    viewModel {
        OrderViewModel(
            orderRepository = get(),
            userRepository = get(),
            newCartInteractor = get(),
            analyticsLogger = get(),
            errorMapper = get(),
        )
    }
    single { PaymentApi(get(), get()) }
    factory { InitPayMapper(get()) }
    factory { PayTypeMapper(get()) }
    single {
        PaymentRepository(
            apiModel = get(), errorDataMapper = get(),
            initPayMapper = get(), payMapper = get()
        )
    }
    viewModel {
        PaymentViewModel(
            getOrderFeeEnableUseCase = get(), paymentRepository = get(),
            newCartInteractor = get(), analyticsLogger = get(),
            userRepository = get(), savedStateHandle = get(), errorMapper = get()
        )
    }
    // Positional get() calls resolve by CheckoutStepsViewModel's parameter types, so the types,
    // not the order, must match.
    viewModel { CheckoutStepsViewModel(get(), get(), get()) }

    // Adapters
    factory { OrderListAdapter(get()) }
    // Adapters are factories, so each list gets a fresh adapter and shares no state.
    factory { CheckoutCardsAdapter(get()) }
}
