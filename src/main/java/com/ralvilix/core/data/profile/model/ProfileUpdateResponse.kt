/*
 * Holds the profile fields returned after an update, read and written through
 * ProfileUpdateResponseJsonAdapter; only dateOfBirth and gender may be null.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileUpdateResponse(
    @Json(name = "dateOfBirth") val dateOfBirth: String?,
    @Json(name = "email") val email: String,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "gender") val gender: String?,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "mobile") val mobile: MobileNumber,
    @Json(name = "salutation") val salutation: String
)
