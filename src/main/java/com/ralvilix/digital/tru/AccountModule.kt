/*
 * Koin definitions for the account feature, in three parallel stacks. Each stack builds its API
 * service from the shared NetworkRequestFactory, registers its mappers as factories and binds one
 * repository to its domain interface. AccountViewModel then takes four dependencies resolved by
 * type, and the two list adapters are built per lookup from a caller-supplied parameter.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.profile.ProfileApi
import com.ralvilix.core.data.profile.ProfileRepositoryImpl
import com.ralvilix.core.data.profile.address.AddressApi
import com.ralvilix.core.data.profile.address.AddressRepositoryImpl
import com.ralvilix.core.data.profile.address.model.AddressDeleteMapper
import com.ralvilix.core.data.profile.address.model.AddressListMapper
import com.ralvilix.core.data.profile.address.model.AddressMapper
import com.ralvilix.core.data.profile.card.CardRepositoryImpl
import com.ralvilix.core.data.profile.card.CardsApi
import com.ralvilix.core.data.profile.card.model.CardMapper
import com.ralvilix.core.data.profile.card.model.DeleteCardMapper
import com.ralvilix.core.data.profile.card.model.SignedCardMapper
import com.ralvilix.core.data.profile.model.ChangePasswordMapper
import com.ralvilix.core.data.profile.model.PreferenceMapper
import com.ralvilix.core.data.profile.model.ProfileMapper
import com.ralvilix.core.data.profile.model.ProfileUpdateMapper
import com.ralvilix.core.data.profile.model.RegisterMapper
import com.ralvilix.core.domain.account.ProfileRepository
import com.ralvilix.core.domain.account.address.AddressRepository
import com.ralvilix.core.domain.account.card.CardRepository
import com.ralvilix.core.presentation.account.address.adapters.AddressListAdapter
import com.ralvilix.core.presentation.account.card.adapters.SavedCardsAdapter
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The customer's profile, addresses and saved cards. SignedCardMapper is also used by the payment
 * repository of orderModule.
 */
internal val accountModule = module {
    // Profile
    single<ProfileApi> {
        // A single, so one API service exists per Koin container, created on first lookup.
        get<NetworkRequestFactory>().createApiService(ProfileApi::class.java)
    }
    // Mappers are factories, so every repository that resolves one gets a fresh instance and no
    // mapper state is shared between them.
    factory { ProfileMapper() }
    factory { ProfileUpdateMapper() }
    factory { ChangePasswordMapper() }
    factory { RegisterMapper() }
    factory { PreferenceMapper() }
    single<ProfileRepository> {
        // Each get() is resolved by the type of the matching constructor parameter, so the order
        // of definitions here does not decide which instance goes where; a parameter type with no
        // loaded definition fails at first lookup.
        ProfileRepositoryImpl(get(), get(), get(), get(), get(), get())
    }

    // Addresses
    single<AddressApi> {
        get<NetworkRequestFactory>().createApiService(AddressApi::class.java)
    }
    factory { AddressMapper() }
    factory { AddressListMapper() }
    factory { AddressDeleteMapper() }
    single<AddressRepository> {
        // The API and three address mappers above, again matched by parameter type.
        AddressRepositoryImpl(get(), get(), get(), get())
    }

    // Cards
    single<CardsApi> {
        get<NetworkRequestFactory>().createApiService(CardsApi::class.java)
    }
    factory { CardMapper() }
    factory { SignedCardMapper() }
    factory { DeleteCardMapper() }
    single<CardRepository> {
        // Shared like the other repositories, so every screen sees the same card repository
        // instance.
        CardRepositoryImpl(get(), get(), get(), get())
    }

    viewModel {
        // A new AccountViewModel per owner; its four get() calls resolve by parameter type from
        // this or other loaded modules.
        AccountViewModel(get(), get(), get(), get())
    }

    // Adapters: each list view passes itself as the item click listener.
    factory {
        // it holds the parameters given through parametersOf, and component1() reads the first
        // one, so a lookup with no parameters cannot build the adapter.
        SavedCardsAdapter(it.component1())
    }
    factory {
        AddressListAdapter(it.component1())
    }
}
