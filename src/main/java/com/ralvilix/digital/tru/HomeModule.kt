/*
 * Registers the home screen's dependencies with Koin: a shared API and repository, the two home
 * view models, and factories whose adapters take their arguments from parameters given at
 * injection time.
 */
package com.ralvilix.digital.tru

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
import com.ralvilix.digital.tru.viewmodels.StaticHomeViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val homeModule =
    module {
        // Built once by HomeApiDefinition, then shared by every consumer.
        single<HomeApi> { HomeApiDefinition(this, it) }
        factory { HomeSlotsMapper() }
        // Each get() resolves the type HomeRepositoryImpl declares for that argument, so both
        // types must be registered in a loaded module.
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
        // Each request makes a new adapter; component1() reads the first value passed with
        // parametersOf, so the caller must supply it.
        factory {
            SlotAdapter(it.component1())
        }
        factory {
            // Takes two caller values, in the order they were passed.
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
            // The caller's listener is the first parameter.
            BestOffersAdapterDefinition(this, it)
        }
        factory {
            CustomCategoryAdapterDefinition(this, it)
        }
    }
