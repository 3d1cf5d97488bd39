package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.product.ProductSearchApi
import com.ralvilix.core.data.product.model.ProductDetailsMapper
import com.ralvilix.core.data.product.model.ProductListMapper
import com.ralvilix.core.data.search.SearchApi
import com.ralvilix.core.data.search.SearchRepositoryImpl
import com.ralvilix.core.data.search.model.SearchSuggestionMapper
import com.ralvilix.core.domain.product.ProductRepository
import com.ralvilix.core.domain.product.analytics.ProductAnalyticsLogger
import com.ralvilix.core.domain.search.SearchRepository
import com.ralvilix.core.presentation.order.adapters.OrderProductsAdapter
import com.ralvilix.core.presentation.order.viewmodel.BasketViewModel
import com.ralvilix.core.presentation.shop.product.adapters.BadgeListAdapter
import com.ralvilix.core.presentation.shop.product.adapters.ProductListAdapter
import com.ralvilix.core.presentation.shop.product.adapters.ProductListStateAdapter
import com.ralvilix.core.presentation.shop.product.details.adapters.BulletPointAdapter
import com.ralvilix.core.presentation.shop.product.details.adapters.ColorVariantAdapter
import com.ralvilix.core.presentation.shop.product.details.adapters.ExpandableDetailAdapter
import com.ralvilix.core.presentation.shop.product.details.adapters.SectionAdapter
import com.ralvilix.core.presentation.shop.product.refinement.adapters.CheckableFilterAdapter
import com.ralvilix.core.presentation.shop.product.refinement.adapters.SortOptionListAdapter
import com.ralvilix.core.presentation.shop.viewmodel.ProductsViewModel
import com.ralvilix.core.presentation.shop.viewmodel.RefinementsViewModel
import com.ralvilix.core.presentation.shop.viewmodel.SearchViewModel
import com.ralvilix.core.utils.view.SpeechDetector
import com.ralvilix.digital.tru.component.shop.product.BulletProductDetailsViewAdapter
import com.ralvilix.digital.tru.fragment.bag.BasketItemAdapter
import com.ralvilix.digital.tru.fragment.shop.product.ProductQuantitySelector
import com.ralvilix.digital.tru.fragment.shop.product.RecommendedForAdapter
import com.ralvilix.digital.tru.fragment.shop.product.refinement.FilterListAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val searchModule = module {
    // Factory: every SearchRepository built gets a freshly created API service.
    factory<SearchApi> {
        get<NetworkRequestFactory>().createApiService(SearchApi::class.java)
    }
    factory<SearchSuggestionMapper> {
        SearchSuggestionMapper()
    }
    factory<SearchRepository> {
        SearchRepositoryImpl(
            get<SearchApi>(),
            get<SearchSuggestionMapper>()
        )
    }
    // A plain factory, so each get builds a new instance rather than one retained per
    // ViewModelStoreOwner like the viewModel entries below.
    factory<SearchViewModel> {
        SearchViewModel(
            get<SearchRepository>()
        )
    }
}

val productModule = module {
    factory<SpeechDetector> {
        SpeechDetector(get())
    }
    // Single, unlike SearchApi: one service instance is shared by every consumer.
    single<ProductSearchApi> {
        get<NetworkRequestFactory>().createApiService(ProductSearchApi::class.java)
    }
    factory<ProductListMapper> {
        ProductListMapper()
    }
    factory<ProductDetailsMapper> {
        ProductDetailsMapper()
    }
    // Single, so all view models share one repository and any state it keeps lives for the whole
    // Koin context.
    single<ProductRepository> {
        ProductRepositoryImpl(
            productSearchApi = get(),
            productListMapper = get(),
            productDetailsMapper = get(),
        )
    }
    single<ProductAnalyticsLogger> {
        AppProductAnalyticsLogger()
    }

    // clearResultsCookie is resolved by type from whatever modules are loaded; none here defines
    // it.
    viewModel<RefinementsViewModel> {
        RefinementsViewModel(
            clearResultsCookie = get(),
        )
    }

    // Callers must pass exactly these five parameters, in this order. Each is read by position, so
    // a swapped or missing value is not caught by name, and a missing position fails when the view
    // model is built.
    viewModel<ProductsViewModel> { args ->
        ProductsViewModel(
            productRepository = get(),
            productAnalyticsLogger = getOrNull(),
            initialQuery = args[0],
            initialItemId = args[1],
            initialRefinements = args[2],
            initialSortField = args[3],
            initialSortDir = args[4]
        )
    }

    viewModel<BasketViewModel> { args ->
        BasketViewModel(
            basket = args[0]
        )
    }
    // Factories, so each injection gets its own adapter and no two lists share one instance.
    factory<ProductQuantitySelector.QuantityAdapter> {
        ProductQuantitySelector.QuantityAdapter()
    }
    factory<BasketItemAdapter> {
        // Each BasketItemAdapter receives its own new QuantityAdapter.
        BasketItemAdapter(quantityAdapter = get())
    }
    factory<OrderProductsAdapter> {
        OrderProductsAdapter()
    }
    factory<ProductListStateAdapter> {
        ProductListStateAdapter()
    }
    factory<ProductListAdapter> {
        ProductListAdapter()
    }
    factory<SortOptionListAdapter> {
        SortOptionListAdapter()
    }
    factory<FilterListAdapter> {
        FilterListAdapter()
    }
    factory<CheckableFilterAdapter> {
        CheckableFilterAdapter()
    }
    factory<BadgeListAdapter> {
        BadgeListAdapter()
    }
    factory<ColorVariantAdapter> {
        ColorVariantAdapter()
    }
    factory<ExpandableDetailAdapter> {
        ExpandableDetailAdapter()
    }
    factory<SectionAdapter> {
        SectionAdapter()
    }
    factory<BulletPointAdapter> {
        BulletPointAdapter()
    }
    factory<RecommendedForAdapter> {
        RecommendedForAdapter()
    }
    factory<BulletProductDetailsViewAdapter> {
        BulletProductDetailsViewAdapter()
    }
}
