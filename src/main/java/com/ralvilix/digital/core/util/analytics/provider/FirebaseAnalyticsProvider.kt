/*
 * Sends events and user properties to Firebase Analytics, but only when their provider list
 * contains ANALYTICS_FIREBASE. init stores the shared Firebase.analytics instance, and log and
 * setUserProperty rely on it afterwards. An event can carry either a prebuilt Bundle or a params
 * map, and the bundle wins when both are present. Property values are sent as their toString text.
 */
package com.ralvilix.digital.core.util.analytics.provider

import android.content.Context
import com.ralvilix.core.utils.extension.toBundle
import com.ralvilix.digital.core.util.analytics.AnalyticsService
import com.ralvilix.digital.core.util.analytics.base.AnalyticsEvent
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProperty
import com.ralvilix.digital.core.util.analytics.base.AnalyticsProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.orhanobut.logger.Logger

class FirebaseAnalyticsProvider : AnalyticsService {
    /**
     * Assigned in init, so init must run before any matching event or property arrives, or access
     * throws.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun init(app: Context) {
        firebaseAnalytics = Firebase.analytics
    }

    override fun log(event: AnalyticsEvent) {

        if (event.providers.contains(AnalyticsProvider.ANALYTICS_FIREBASE)) {

            //log via bundle..
            event.bundle?.let { bundle ->
                Logger.d("====FIREBASE EVENT LOGGED **via bundle==${event.eventName}  ${bundle.toString()} ")
                firebaseAnalytics.logEvent(event.eventName, bundle)
            } ?: run {
                Logger.d("====FIREBASE EVENT LOGGED===${event.eventName}  ${event.params} ")
                // The fallback when no bundle exists: the params map is converted with toBundle,
                // and null params log the event with no parameters.
                firebaseAnalytics.logEvent(event.eventName, event.params?.toBundle())
            }
        }
    }

    override fun setUserProperty(property: AnalyticsProperty) {

        if (property.providers.contains(AnalyticsProvider.ANALYTICS_FIREBASE)) {
            Logger.d("====FIREBASE USER PROPERRY LOGGED=== ${property.propertyName}  ${property.parameter.toString()} ")
            // Firebase user properties take string values, hence the toString on the parameter.
            firebaseAnalytics.setUserProperty(property.propertyName, property.parameter.toString())
        }
    }



}
