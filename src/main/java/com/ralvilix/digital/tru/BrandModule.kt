/*
 * Koin wiring for brands: the API service and repository are shared singles, the mapper is rebuilt
 * per lookup, and each BrandAdapter gets the caller's listener as its first parameter plus one
 * dependency resolved by type.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.brand.BrandApi
import com.ralvilix.core.data.brand.BrandRepositoryImpl
import com.ralvilix.core.data.brand.model.BrandMapper
import com.ralvilix.core.domain.brand.BrandRepository
import com.ralvilix.core.presentation.shop.adapters.BrandAdapter
import com.ralvilix.core.presentation.shop.viewmodel.BrandViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val brandModule = module {
    single<BrandApi> {
        get<NetworkRequestFactory>().createApiService(BrandApi::class.java)
    }
    factory {
        BrandMapper()
    }
    single<BrandRepository> {
        BrandRepositoryImpl(get(), get())
    }
    viewModel {
        BrandViewModel(get())
    }
    // BrandView passes itself as the item click listener.
    factory {
        // The second argument comes from the container, not from parametersOf.
        BrandAdapter(it.component1(), get())
    }
}
