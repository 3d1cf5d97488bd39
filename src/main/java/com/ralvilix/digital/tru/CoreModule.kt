/*
 * Registers the app's shared services in one Koin module. Most entries are singles, created on
 * first request and then reused for the rest of the container's life. The request interceptor and
 * token authenticator are factories instead, so each lookup builds a new instance. Dependencies
 * are pulled by type through get(), so the order of declarations here does not matter.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.base.SessionManager
import com.ralvilix.core.data.Environment
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.RequestInterceptor
import com.ralvilix.core.data.TokenAuthenticator
import com.ralvilix.core.data.TokenManager
import com.ralvilix.core.utils.logger.EventLogger
import com.ralvilix.core.utils.logger.FacebookEventLogger
import com.squareup.moshi.Moshi
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal val coreModule = module {

    single {
        // Definition lambdas receive this scope and the caller's parameters, matching the (Scope,
        // DefinitionParameters) shape of the other definition values.
        SecureTokenStorageDefinition(this, it)
    }

    single {
        Environment.build(androidContext())
    }

    single {
        AppBrandDefinition(this, it)
    }

    single {
        TokenManager(get())
    }

    // A new interceptor is built for every lookup, each wired to the single that matches its
    // constructor type.
    factory {
        RequestInterceptor(get())
    }

    factory {
        TokenAuthenticator(get())
    }

    single {
        NetworkRequestFactory
    }

    single {
        Moshi.Builder().build()
    }

    single {
        SessionManager(get())
    }

    single { MenuItemBadgeManagerDefinition(this, it) }


    single {
        FirebaseEventLoggerDefinition(this, it)
    }
    // Bound as FacebookEventLogger, so it must be requested by that type.
    single<FacebookEventLogger> {
        FacebookEventLoggerDefinition(this, it)
    }
    single<EventLogger> {
        // Both loggers are resolved from the graph by their types.
        EventLoggerDefinition(this, it)
    }

    single {
        AnalyticsServiceDefinition(this, it)
    }

    single {
        AppAnalyticsLoggerDefinition(this, it)
    }

    single { AppReviewManagerDefinition(this, it) }




}
