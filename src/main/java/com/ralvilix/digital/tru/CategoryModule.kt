/*
 * Koin wiring for categories: one shared API service and repository, a mapper rebuilt per lookup
 * with its own resolved dependency, a view model per owner, and three adapters built from the
 * caller's first parameter.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.category.CategoryApi
import com.ralvilix.core.data.category.CategoryRepositoryImpl
import com.ralvilix.core.data.category.model.CategoryMapper
import com.ralvilix.core.domain.category.CategoryRepository
import com.ralvilix.core.presentation.shop.adapters.CategoryAdapter
import com.ralvilix.core.presentation.shop.adapters.ExpandableCategoryAdapter
import com.ralvilix.core.presentation.shop.components.CategorySuggestionsAdapter
import com.ralvilix.core.presentation.shop.viewmodel.CategoryViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val categoryModule = module {
    single<CategoryApi> {
        get<NetworkRequestFactory>().createApiService(CategoryApi::class.java)
    }
    factory {
        // CategoryMapper takes one dependency resolved by type from any loaded module.
        CategoryMapper(get())
    }
    single<CategoryRepository> {
        CategoryRepositoryImpl(get(), get())
    }
    viewModel {
        CategoryViewModel(get(), get())
    }
    // Adapters: each view passes itself as the item click listener.
    factory {
        // The listener comes from parametersOf; the second argument is resolved from the
        // container, so callers pass only one parameter.
        CategoryAdapter(it.component1(), get())
    }
    factory {
        ExpandableCategoryAdapter(it.component1(), get())
    }
    factory {
        // Unlike the other two adapters, this one takes only the caller's parameter.
        CategorySuggestionsAdapter(it.component1())
    }
}
