package com.ralvilix.digital.tru

import com.ralvilix.core.base.SessionManager
import com.ralvilix.core.data.AppBrand
import com.ralvilix.core.data.Environment
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.RequestInterceptor
import com.ralvilix.core.data.SecureTokenStorage
import com.ralvilix.core.data.TokenAuthenticator
import com.ralvilix.core.data.TokenManager
import com.ralvilix.core.presentation.MenuItemBadgeManager
import com.ralvilix.core.utils.logger.EventLogger
import com.ralvilix.core.utils.logger.FacebookEventLogger
import com.ralvilix.core.utils.logger.FirebaseEventLogger
import com.ralvilix.digital.core.util.analytics.AnalyticsService
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import com.ralvilix.digital.core.util.review.AppReviewManager
import com.squareup.moshi.Moshi
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val coreModule = module {

    single {
        SecureTokenStorage(androidContext())
    }

    single {
        Environment.build(androidContext())
    }

    single {
        AppBrand.build()
    }

    single {
        TokenManager(get())
    }

    // factory, not single: every injection builds a new RequestInterceptor.
    factory {
        RequestInterceptor(get())
    }

    // Also a factory, so each consumer gets its own TokenAuthenticator.
    factory {
        TokenAuthenticator(get())
    }

    // Registers the NetworkRequestFactory object itself; no new instance is built.
    single {
        NetworkRequestFactory
    }

    single {
        Moshi.Builder().build()
    }

    single {
        SessionManager(get())
    }

    single { MenuItemBadgeManager() }


    single {
        FirebaseEventLogger
    }
    // Bound as FacebookEventLogger, so it must be requested by that type, not by
    // FacebookEventLoggerImpl.
    single<FacebookEventLogger> {
        FacebookEventLoggerImpl(androidContext())
    }
    single<EventLogger> {
        // Both arguments are resolved by the constructor's parameter types.
        EventLoggerImpl(get(), get())
    }

    single {
        AnalyticsService(get())
    }

    single {
        AppAnalyticsLogger(get())
    }

    single { AppReviewManager(androidContext()) }




}
