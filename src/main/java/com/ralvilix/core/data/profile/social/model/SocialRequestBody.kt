/*
 * Holds the three required strings of a social request, each read and written under the JSON key
 * named in its @Json annotation.
 */
package com.ralvilix.core.data.profile.social.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialRequestBody(
    @Json(name = "externalIdentifier") val externalIdentifier: String,
    @Json(name = "authSource") val authSource: String,
    @Json(name = "accessToken") val accessToken: String
)
