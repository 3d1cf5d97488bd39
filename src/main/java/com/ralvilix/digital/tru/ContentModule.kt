/*
 * Declares the content search graph on a Koin module: a single ContentApi from the
 * NetworkRequestFactory, a factory ContentMapper, a single repository over both, and a
 * ContentViewModel over the repository; contentModule wraps this for startKoin.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.search.ContentApi
import com.ralvilix.core.data.search.ContentRepositoryImpl
import com.ralvilix.core.data.search.model.ContentMapper
import com.ralvilix.core.domain.search.ContentRepository
import com.ralvilix.core.presentation.shop.viewmodel.ContentViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal object ContentModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        // API Service
        module.single<ContentApi> {
            get<NetworkRequestFactory>().createApiService(ContentApi::class.java)
        }

        // Mapper
        module.factory<ContentMapper> {
            ContentMapper()
        }

        // Repository
        module.single<ContentRepository> {
            // Both get() types are inferred from the constructor, and because the repository is a
            // single, it keeps its first mapper even though the mapper is a factory.
            ContentRepositoryImpl(
                get(),
                get()
            )
        }

        // ViewModel
        module.viewModel<ContentViewModel> {
            ContentViewModel(
                get()
            )
        }
    }
}

/**
 * The content definitions of [ContentModule] as a module for startKoin.
 */
internal val contentModule = module(moduleDeclaration = ContentModule)
