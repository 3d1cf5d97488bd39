/*
 * Declares two Koin modules: searchModule builds the search screen, from the API service through
 * the mapper and repository to the view model, and productModule builds product search, listing,
 * details, basket and refinement. Each entry only says how to build one type, and Koin resolves
 * every get call from whatever modules are loaded, so NetworkRequestFactory must be declared in
 * one of them. Most product entries pass the current scope and the definition parameters to a
 * named builder function. Those functions decide what is built and which parameters are needed,
 * while the entry kind (factory, single or viewModel) sets how long the instance lives.
 */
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
import com.ralvilix.core.presentation.shop.SpeechDetector
import com.ralvilix.digital.tru.component.shop.product.BulletProductDetailsViewAdapter
import com.ralvilix.digital.tru.fragment.bag.BasketItemAdapter
import com.ralvilix.digital.tru.fragment.shop.product.ProductQuantitySelector
import com.ralvilix.digital.tru.fragment.shop.product.RecommendedForAdapter
import com.ralvilix.digital.tru.fragment.shop.product.refinement.FilterListAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import com.ralvilix.core.presentation.shop.product.refinement.adapters.FilterListAdapter as CoreFilterListAdapter

val searchModule = module {
    // Factory: every SearchRepository built gets a freshly created API service.
    factory<SearchApi> {
        get<NetworkRequestFactory>().createApiService(SearchApi::class.java)
    }
    // A new mapper is built for each repository that asks for one.
    factory<SearchSuggestionMapper> {
        SearchSuggestionMapper()
    }
    // Bound to the SearchRepository interface, so consumers ask for the interface and the
    // implementation is chosen here alone; as a factory, each resolution also builds a new
    // SearchApi and SearchSuggestionMapper.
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
    // Each builder in this module gets the scope as its first argument and the definition
    // parameters as it, so parameters passed at injection reach the builder unchanged.
    factory<SpeechDetector> {
        SpeechDetectorDefinition(this, it)
    }
    // Single, unlike SearchApi: one service instance is shared by every consumer.
    single<ProductSearchApi> {
        ProductSearchApiFactory(this, it)
    }
    factory<ProductListMapper> {
        ProductListMapperFactory(this, it)
    }
    factory<ProductDetailsMapper> {
        ProductDetailsMapperFactory(this, it)
    }
    // Single, so all view models share one repository and any state it keeps lives for the whole
    // Koin context.
    single<ProductRepository> {
        ProductRepositoryFactory(this, it)
    }
    // Single, so every screen that logs product events goes through one logger instance.
    single<ProductAnalyticsLogger> {
        ProductAnalyticsLoggerFactory(this, it)
    }

    // viewModel entries are kept per ViewModelStoreOwner, so a fragment that asks again after a
    // configuration change gets the same instance for as long as its owner lives.
    viewModel<RefinementsViewModel> {
        RefinementsViewModelFactory(this, it)
    }

    viewModel<ProductsViewModel> {
        ProductsViewModelFactory(this, it)
    }

    viewModel<BasketViewModel> {
        BasketViewModelFactory(this, it)
    }
    // Factories, so each injection gets its own adapter and no two lists share one instance.
    factory<ProductQuantitySelector.QuantityAdapter> {
        QuantityAdapterDefinition(this, it)
    }
    factory<BasketItemAdapter> {
        BasketItemAdapterDefinition(this, it)
    }
    factory<OrderProductsAdapter> {
        OrderProductsAdapterDefinition(this, it)
    }
    factory<ProductListStateAdapter> {
        ProductListStateAdapterDefinition(this, it)
    }
    factory<ProductListAdapter> {
        ProductListAdapterDefinition(this, it)
    }
    factory<SortOptionListAdapter> {
        SortOptionListAdapterDefinition(this, it)
    }
    factory<FilterListAdapter> {
        FilterListAdapterDefinition(this, it)
    }
    // The filter list of core's FilterTypeView; the view passes itself as the listener.
    factory<CoreFilterListAdapter> {
        // component1 takes the first definition parameter, so a caller that injects this adapter
        // must pass its listener; the alias keeps it apart from the app's own FilterListAdapter
        // bound just above.
        CoreFilterListAdapter(it.component1())
    }
    factory<CheckableFilterAdapter> {
        CheckableFilterAdapterFactory(this, it)
    }
    factory<BadgeListAdapter> {
        BadgeListAdapterFactory(this, it)
    }
    factory<ColorVariantAdapter> {
        ColorVariantAdapterFactory(this, it)
    }
    factory<ExpandableDetailAdapter> {
        ExpandableDetailAdapterFactory(this, it)
    }
    factory<SectionAdapter> {
        SectionAdapterFactory(this, it)
    }
    factory<BulletPointAdapter> {
        BulletPointAdapterFactory(this, it)
    }
    factory<RecommendedForAdapter> {
        RecommendedForAdapterFactory(this, it)
    }
    factory<BulletProductDetailsViewAdapter> {
        BulletProductDetailsViewAdapterFactory(this, it)
    }
}
