package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.home.HomeApi
import com.ralvilix.core.domain.home.HomeRepository
import com.ralvilix.core.domain.home.HomeRepositoryImpl
import com.ralvilix.core.domain.home.HomeSlotsMapper
import com.ralvilix.core.presentation.common.adapters.SimpleListAdapter
import com.ralvilix.core.presentation.home.components.BannerView
import com.ralvilix.core.presentation.home.components.CustomCategoryAdapter
import com.ralvilix.core.presentation.home.components.HorizontalAssetViewAdapter
import com.ralvilix.core.presentation.home.components.SlotAdapter
import com.ralvilix.core.presentation.home.viewmodels.HomeViewModel
import com.ralvilix.digital.tru.component.home.BestOffersAdapter
import com.ralvilix.digital.tru.viewmodels.StaticHomeViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each factory builds a new instance per lookup, while single types are shared for the container's
 * lifetime.
 */
internal val homeModule =
    module {
        // A NetworkRequestFactory definition must be in a loaded module; it is resolved on first
        // lookup.
        single<HomeApi> { get<NetworkRequestFactory>().createApiService(HomeApi::class.java) }
        factory { HomeSlotsMapper() }
        single<HomeRepository> {
            HomeRepositoryImpl(
                get(),
                get()
            )
        }
        viewModel {
            HomeViewModel(get(), get())
        }
        viewModel {
            StaticHomeViewModel(
                get(),
                get()
            )
        }
        factory {
            // Callers must pass constructor arguments through parametersOf; component1() reads the
            // first one.
            SlotAdapter(it.component1())
        }
        factory {
            HorizontalAssetViewAdapter(
                it.component1(), it.component2()
            )
        }
        factory {
            BannerView.BannerAdapter(it.component1())
        }
        factory {
            SimpleListAdapter(it.component1())
        }
        factory {
            // The caller's first and second parameters fill arguments one and four; the middle two
            // come from the container.
            BestOffersAdapter(
                it.component1(), get(), get(), it.component2()
            )
        }
        factory {
            CustomCategoryAdapter(
                it.component1(), get()
            )
        }
    }
