package com.ralvilix.digital.tru

import com.ralvilix.core.data.Environment
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.auth.AuthApi
import com.ralvilix.core.data.auth.AuthRepositoryImpl
import com.ralvilix.core.data.auth.model.SessionMapper
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.ralvilix.core.presentation.config.viewmodel.AuthViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Token endpoint under the API base URL: POST issues a guest or customer token, PUT refreshes one.
 */
internal const val AUTH_PATH = "auth/token"

/**
 * Registers a social-login customer under the API base URL and returns its token.
 */
internal const val AUTH_SOCIAL_PATH = "auth/social/register"

internal val authModule = module {
    single<AuthApi> {
        get<NetworkRequestFactory>().createApiService(AuthApi::class.java)
    }
    factory {
        SessionMapper()
    }
    // Single: TokenAuthenticator and every AuthViewModel share the one repository.
    single<AuthRepository> {
        val baseUrl = get<Environment>().baseUrl
        AuthRepositoryImpl(
            authUrl = baseUrl + AUTH_PATH,
            authSocialUrl = baseUrl + AUTH_SOCIAL_PATH,
            api = get(),
            modelMapper = get(),
            tokenManager = get()
        )
    }
    viewModel {
        AuthViewModel(get(), get())
    }
}
