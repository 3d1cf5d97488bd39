/*
 * Creates the AppAnalyticsLogger by resolving the AnalyticsService from the same Koin scope and
 * pairing it with the application context.
 */
package com.ralvilix.digital.tru

import com.ralvilix.digital.core.util.analytics.AnalyticsService
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AppAnalyticsLoggerDefinition : (Scope, DefinitionParameters) -> AppAnalyticsLogger {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppAnalyticsLogger {
        // Resolution throws when no AnalyticsService is defined, so AnalyticsServiceDefinition
        // must be registered in the same graph.
        return AppAnalyticsLogger(scope.get<AnalyticsService>(), scope.androidApplication())
    }
}
