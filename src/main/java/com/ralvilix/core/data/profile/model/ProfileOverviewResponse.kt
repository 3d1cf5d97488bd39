/*
 * Holds the JSON shape of a profile overview reply, which ProfileMapper reads. Moshi generates its
 * adapter.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only email, firstName and lastName are non-null, so the generated adapter fails if any of them
 * is missing or null.
 */
@JsonClass(generateAdapter = true)
data class ProfileOverviewResponse(
    @Json(name = "dateOfBirth") val dateOfBirth: String?,
    @Json(name = "email") val email: String,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "gender") val gender: String?,
    @Json(name = "loyaltyLinked") val loyaltyLinked: Boolean?,
    @Json(name = "mobileNumber") val mobileNumber: MobileNumber?,
    @Json(name = "receiveEmailNotifications") val receiveEmailNotifications: Boolean?,
    @Json(name = "receiveSMSNotifications") val receiveSMSNotifications: Boolean?,
    @Json(name = "title") val title: String?,
    @Json(name = "points") val points: String?,
    @Json(name = "userId") val userId: String?
)
