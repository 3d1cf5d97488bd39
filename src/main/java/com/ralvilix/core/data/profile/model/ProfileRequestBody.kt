/*
 * Carries the profile fields sent in a request, serialized by Moshi under the key names given in
 * each Json annotation.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only mobile is non-null, so its adapter demands that key, while every other property may be
 * absent or null.
 */
@JsonClass(generateAdapter = true)
data class ProfileRequestBody(
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "mobile") val mobile: MobileNumber,
    @Json(name = "password") val password: String?,
    @Json(name = "enableEmail") val enableEmail: Boolean?,
    @Json(name = "enableSMS") val enableSMS: Boolean?,
    @Json(name = "salutation") val salutation: String?,
    @Json(name = "dateOfBirth") val dateOfBirth: String?,
    @Json(name = "gender") val gender: String?
)
