/*
 * Abstract named property value whose target providers default to both Firebase and Facebook
 * unless a subclass passes its own list.
 */
package com.ralvilix.digital.core.util.analytics.base

abstract class AnalyticsProperty(
    val propertyName: String,
    val parameter: Any,
    val providers: List<AnalyticsProvider> = listOf(
        AnalyticsProvider.ANALYTICS_FIREBASE,
        AnalyticsProvider.ANALYTICS_FACEBOOK
    )
)
