/*
 * Koin definition function that builds a ProductAnalyticsLogger from the AnalyticsService
 * registered in the scope and the Android Application held by Koin.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.product.analytics.ProductAnalyticsLogger
import com.ralvilix.digital.core.util.analytics.AnalyticsService
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductAnalyticsLoggerFactory : Function2<Scope, DefinitionParameters, ProductAnalyticsLogger> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductAnalyticsLogger {
        val analyticsService: AnalyticsService = scope.get()
        // androidApplication() throws unless Koin was started with androidContext, so this
        // definition depends on that setup.
        val context = scope.androidApplication()
        return ProductAnalyticsLogger(analyticsService, context)
    }
}
