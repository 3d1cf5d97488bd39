/*
 * Holds two optional notification opt-in flags, and either may be null when the JSON omits it or
 * sends null.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommunicationPreference(
    @Json(name = "receiveEmailNotifications")
    val receiveEmailNotifications: Boolean?,
    @Json(name = "receiveSMSNotifications")
    val receiveSMSNotifications: Boolean?
)
