/*
 * Registers the loyalty feature in Koin. The API and mappers feed one shared LoyaltyRepository,
 * and each LoyaltyViewModel receives that repository. Koin resolves entries lazily, so the order
 * of declarations here does not matter.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.loyalty.LoyaltyRepositoryImpl
import com.ralvilix.core.data.loyalty.model.OTPMapper
import com.ralvilix.core.domain.account.loyalty.LoyaltyRepository
import com.ralvilix.core.presentation.account.adapters.TransactionListAdapter
import com.ralvilix.core.presentation.account.viewmodel.LoyaltyViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val loyaltyModule = module {

    // Koin creates this API once and shares it across the container.
    single(definition = LoyaltyApiDefinition)

    factory(definition = LoyaltyMapperDefinition)

    factory(definition = TransactionsMapperDefinition)

    factory { OTPMapper() }

    // Koin builds the repository once, on first request. Its factory-scoped mappers are therefore
    // also created only that one time.
    single<LoyaltyRepository> {
        // Koin matches each get() to a registration by the parameter's declared type.
        LoyaltyRepositoryImpl(
            loyaltyApi = get(),
            loyaltyMapper = get(),
            transactionsMapper = get(),
            otpMapper = get()
        )
    }

    viewModel {
        LoyaltyViewModel(
            loyaltyRepository = get()
        )
    }

    // A factory, so every request gets a new adapter.
    factory { TransactionListAdapter() }
}
