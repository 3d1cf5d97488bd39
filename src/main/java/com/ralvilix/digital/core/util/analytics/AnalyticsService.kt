/*
 * Contract each analytics backend implements: setup with the app context, event logging and user
 * properties.
 */
package com.ralvilix.digital.core.util.analytics

import android.content.Context
import com.ralvilix.digital.core.util.analytics.base.AnalyticsEvent
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProperty

interface AnalyticsService {
    fun init(app: Context)
    fun log(event: AnalyticsEvent)
    fun setUserProperty(property: AnalyticsProperty)
}
