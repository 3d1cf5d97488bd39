/*
 * Describes one analytics event: a name, optional nullable parameters or Bundle, and target
 * providers that default to both Firebase and Facebook.
 */
package com.ralvilix.digital.core.util.analytics.base

import android.os.Bundle

open class AnalyticsEvent(
    val eventName: String,
    val params: Map<String, Any?>? = mapOf(),
    val providers: List<AnalyticsProvider> = listOf(
        AnalyticsProvider.ANALYTICS_FIREBASE,
        AnalyticsProvider.ANALYTICS_FACEBOOK
    ),
    val bundle: Bundle? = null
)
