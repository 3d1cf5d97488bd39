/*
 * Sends analytics events to the Facebook AppEventsLogger, but only those whose provider list
 * contains ANALYTICS_FACEBOOK. Call init before log, because logger is set only there. User
 * properties are written to the debug log and nothing is sent to Facebook.
 */
package com.ralvilix.digital.core.util.analytics.provider

import android.content.Context
import com.ralvilix.core.utils.extension.toBundle
import com.ralvilix.digital.core.util.analytics.AnalyticsService
import com.ralvilix.digital.core.util.analytics.base.AnalyticsEvent
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProperty
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProvider
import com.facebook.appevents.AppEventsLogger
import com.orhanobut.logger.Logger

class FacebookAnalyticsProvider : AnalyticsService {
    /**
     * Set only by init. Using log on a matching event before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var logger: AppEventsLogger

    override fun init(app: Context) {
        logger = AppEventsLogger.newLogger(app)
    }

    override fun log(event: AnalyticsEvent) {

        if (event.providers.contains(AnalyticsProvider.ANALYTICS_FACEBOOK)) {
            Logger.d("====FACEBOOK EVENT LOGGED===\n\n ${event.eventName}  ${event.params} ")
            // Only event.params is converted, through toBundle, and any prebuilt event.bundle is
            // ignored. When params is null, a null bundle is passed.
            logger.logEvent(event.eventName, event.params?.toBundle())
        }
    }

    override fun setUserProperty(property: AnalyticsProperty) {

        // This branch only prints to the debug log. Nothing reaches AppEventsLogger.
        if (property.providers.contains(AnalyticsProvider.ANALYTICS_FACEBOOK)) {
            Logger.d("====FACEBOOK USER PROPERRY LOGGED===\n\n ${property.propertyName}  ${property.parameter.toString()} ")

        }
    }



}
