/*
 * Builds the AnalyticsService for Koin as an AnalyticsManager that has a Firebase and a Facebook
 * provider and is initialised with the application taken from the resolving scope.
 */
package com.ralvilix.digital.tru

import com.ralvilix.digital.core.util.analytics.AnalyticsManager
import com.ralvilix.digital.core.util.analytics.AnalyticsService
import com.ralvilix.digital.core.util.analytics.provider.FacebookAnalyticsProvider
import com.ralvilix.digital.core.util.analytics.provider.FirebaseAnalyticsProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AnalyticsServiceDefinition : (Scope, DefinitionParameters) -> AnalyticsService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AnalyticsService {
        // Because apply returns the manager itself, both add calls run before init, and the caller
        // receives that same initialised instance.
        return AnalyticsManager().apply {
            add(FirebaseAnalyticsProvider())
            add(FacebookAnalyticsProvider())
            init(scope.androidApplication())
        }
    }
}
