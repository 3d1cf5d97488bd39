/*
 * Fans each analytics call out to every added service, in the order they were added. Only services
 * added before init get initialized through it.
 */
package com.ralvilix.digital.core.util.analytics

import android.content.Context
import com.ralvilix.digital.core.util.analytics.base.AnalyticsEvent
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProperty

class AnalyticsManager : AnalyticsService {

    private val _services = mutableListOf<AnalyticsService>()

    override fun init(app: Context) {
        _services.forEach { it.init(app) }
    }

    override fun log(event: AnalyticsEvent) {
        _services.forEach { it.log(event) }
    }

    override fun setUserProperty(property: AnalyticsProperty) {
        _services.forEach { it.setUserProperty(property) }
    }

    fun add(service: AnalyticsService) {
        _services.add(service)
    }
}
