package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.store.StoreRepositoryImpl
import com.ralvilix.core.data.store.StoresApi
import com.ralvilix.core.data.store.model.AreaMapper
import com.ralvilix.core.data.store.model.CityMapper
import com.ralvilix.core.data.store.model.StoreMapper
import com.ralvilix.core.domain.city.store.StoreRepository
import com.ralvilix.core.presentation.store.adapters.CityListAdapter
import com.ralvilix.core.presentation.store.adapters.StoreListAdapter
import com.ralvilix.core.presentation.store.viewmodels.StoresViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Stores, cities and areas. StoreMapper is also used by the order repository of orderModule.
 */
internal val storeModule = module {
    single<StoresApi> {
        get<NetworkRequestFactory>().createApiService(StoresApi::class.java)
    }
    factory { StoreMapper() }
    factory { CityMapper() }
    factory { AreaMapper() }
    single<StoreRepository> {
        StoreRepositoryImpl(get(), get(), get(), get())
    }
    viewModel {
        StoresViewModel(get(), get())
    }
    // Adapters: each list view passes itself as the item click listener.
    factory {
        StoreListAdapter(it.component1())
    }
    factory {
        CityListAdapter(it.component1())
    }
}
