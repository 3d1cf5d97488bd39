/*
 * Enumerates the two analytics backends that events and properties can list as targets.
 */
package com.ralvilix.digital.core.util.analytics.base

enum class AnalyticsProvider {
    ANALYTICS_FIREBASE,
    ANALYTICS_FACEBOOK
}
