/*
 * Koin definition that combines the registered AnalyticsService with the Application context into
 * an OrderAnalyticsLogger. Koin must have been started with an Android context, or
 * androidApplication() fails at resolution.
 */
package com.ralvilix.digital.tru

import com.ralvilix.core.domain.order.analytics.OrderAnalyticsLogger
import com.ralvilix.digital.core.util.analytics.AnalyticsService

import org.koin.android.ext.koin.androidApplication
import org.koin.core.definition.Definition

val OrderAnalyticsLoggerDefinition: Definition<OrderAnalyticsLogger> = {
    val analyticsService = get<AnalyticsService>()
    OrderAnalyticsLogger(
        analyticsService = analyticsService,
        context = androidApplication()
    )
}
