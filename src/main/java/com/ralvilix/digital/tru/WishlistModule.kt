package com.ralvilix.digital.tru

import com.ralvilix.core.data.profile.wishlist.WishlistApi
import com.ralvilix.core.data.profile.wishlist.model.WishlistMapper
import com.ralvilix.core.data.profile.wishlist.model.WishlistsMapper
import com.ralvilix.core.domain.wishlist.WishlistRepository
import com.ralvilix.core.domain.wishlist.analytics.WishListAnalyticsLogger
import com.ralvilix.core.presentation.wishlist.WishlistItemAdapter
import com.ralvilix.core.presentation.wishlist.viewmodel.WishlistViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Koin scopes: single gives one shared instance, factory a new one per request, and viewModel ties
 * the instance to the requesting owner's ViewModel lifetime.
 */
internal val wishlistModule = module {
    single {
        wishlistApiDefinition(this, it)
    }
    factory {
        wishlistsMapperDefinition(this, it)
    }
    factory {
        wishlistMapperDefinition(this, it)
    }
    single {
        wishlistRepositoryDefinition(this, it)
    }
    single {
        wishListAnalyticsLoggerDefinition(this, it)
    }
    viewModel {
        wishlistViewModelDefinition(this, it)
    }
    factory {
        wishlistItemAdapterDefinition(this, it)
    }
}

internal val wishlistApiDefinition: Function2<Scope, DefinitionParameters, WishlistApi> =
    { _, _ ->
        WishlistApi()
    }

internal val wishlistsMapperDefinition: Function2<Scope, DefinitionParameters, WishlistsMapper> = { _, _ ->
    WishlistsMapper()
}

internal val wishlistMapperDefinition: Function2<Scope, DefinitionParameters, WishlistMapper> = { _, _ ->
    WishlistMapper()
}

/**
 * Each it.get() is resolved by the constructor parameter type it fills, so every such type must be
 * declared in a loaded module or the first request for the repository fails.
 */
internal val wishlistRepositoryDefinition: Function2<Scope, DefinitionParameters, WishlistRepository> = { it, _ ->
    WishlistRepositoryInjection(it.get(), it.get(), it.get(), it.get())
}

internal val wishListAnalyticsLoggerDefinition: Function2<Scope, DefinitionParameters, WishListAnalyticsLogger> = { it, _ ->
    WishListAnalyticsLoggerInjectable(it.get())
}

/**
 * Resolved anew per ViewModel owner, unlike the single repository and logger it may receive.
 */
internal val wishlistViewModelDefinition: Function2<Scope, DefinitionParameters, WishlistViewModel> = { it, _ ->
    WishlistViewModelInjectable(it.get(), it.get(), it.get(), it.get())
}

internal val wishlistItemAdapterDefinition: Function2<Scope, DefinitionParameters, WishlistItemAdapter> = { it, _ ->
    WishlistItemAdapterInjectable(it.get(), it.get())
}
