/*
 * Wires social login lookup from an API service, through a shared repository, to the view model;
 * the API service and the repository are singles, the mapper a factory.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.profile.social.SocialLoginApi
import com.ralvilix.core.data.profile.social.SocialRepositoryImpl
import com.ralvilix.core.data.profile.social.model.SocialMapper
import com.ralvilix.core.domain.account.social.SocialRepository
import com.ralvilix.core.presentation.account.social.viewmodel.SocialViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Looks up whether a Facebook or Google account already has a customer behind it.
 */
internal val socialModule = module {
    single<SocialLoginApi> {
        get<NetworkRequestFactory>().createApiService(SocialLoginApi::class.java)
    }
    factory { SocialMapper() }
    single<SocialRepository> {
        // Both get calls are typed by the constructor's parameters; because the repository is
        // single, it keeps one mapper for the life of the context.
        SocialRepositoryImpl(get(), get())
    }
    viewModel {
        SocialViewModel(get())
    }
}
