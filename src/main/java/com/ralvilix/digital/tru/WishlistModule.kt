/*
 * Registers the wishlist feature with Koin: an API service, two mappers, a repository, an
 * analytics logger, a view model and a list adapter. Each registration hands off to a top-level
 * Function2 value that receives the resolving Scope and the caller's DefinitionParameters, so
 * construction logic sits outside the module block. Nothing is built when the module loads; a
 * single is built on its first request, and a factory is built on every request.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.profile.wishlist.WishlistApi
import com.ralvilix.core.data.profile.wishlist.WishlistRepositoryImpl
import com.ralvilix.core.data.profile.wishlist.model.WishlistMapper
import com.ralvilix.core.data.profile.wishlist.model.WishlistsMapper
import com.ralvilix.core.domain.wishlist.WishlistRepository
import com.ralvilix.core.domain.wishlist.analytics.WishListAnalyticsLogger
import com.ralvilix.core.presentation.wishlist.WishlistItemAdapter
import com.ralvilix.core.presentation.wishlist.viewmodel.WishlistViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal val wishlistModule = module {
    // single keeps one WishlistApi for the whole container, so every consumer shares the same
    // service object.
    single {
        wishlistApiDefinition(this, it)
    }
    // factory builds a fresh mapper for each injection point rather than sharing one.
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
    // viewModel ties the instance to the requesting owner's ViewModelStore, so it outlives
    // configuration changes of that owner.
    viewModel {
        wishlistViewModelDefinition(this, it)
    }
    // A new adapter per request, because each one is bound to the listener passed in as a
    // parameter.
    factory {
        wishlistItemAdapterDefinition(this, it)
    }
}

/**
 * Parameters are ignored; the service is whatever the shared NetworkRequestFactory builds for the
 * WishlistApi interface.
 */
internal val wishlistApiDefinition: Function2<Scope, DefinitionParameters, WishlistApi> =
    { scope, _ ->
        scope.get<NetworkRequestFactory>().createApiService(WishlistApi::class.java)
    }

internal val wishlistsMapperDefinition: Function2<Scope, DefinitionParameters, WishlistsMapper> = { scope, _ ->
    WishlistsMapper(scope.get())
}

internal val wishlistMapperDefinition: Function2<Scope, DefinitionParameters, WishlistMapper> = { scope, _ ->
    WishlistMapper(scope.get())
}

/**
 * Each scope.get() is resolved by the constructor parameter type it fills, so every such type must be
 * declared in a loaded module or the first request for the repository fails.
 */
internal val wishlistRepositoryDefinition: Function2<Scope, DefinitionParameters, WishlistRepository> = { scope, _ ->
    WishlistRepositoryImpl(scope.get(), scope.get(), scope.get())
}

/**
 * androidContext() throws unless the Android context was registered when Koin was started, so the
 * logger can only be created in a container that has one.
 */
internal val wishListAnalyticsLoggerDefinition: Function2<Scope, DefinitionParameters, WishListAnalyticsLogger> = { scope, _ ->
    WishListAnalyticsLogger(scope.get(), scope.androidContext())
}

internal val wishlistViewModelDefinition: Function2<Scope, DefinitionParameters, WishlistViewModel> = { scope, _ ->
    WishlistViewModel(scope.get(), scope.get(), scope.get())
}

/**
 * component1() is the first value handed to the injection call, so callers must supply the
 * listener when they request the adapter.
 */
internal val wishlistItemAdapterDefinition: Function2<Scope, DefinitionParameters, WishlistItemAdapter> = { _, parameters ->
    // WishlistFragment passes itself as the item click listener.
    WishlistItemAdapter(parameters.component1())
}
