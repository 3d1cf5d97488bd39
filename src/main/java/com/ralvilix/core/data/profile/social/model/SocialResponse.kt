/*
 * Holds a nullable username and a non-null userExist flag, mapped from the JSON keys of the same
 * names.
 */
package com.ralvilix.core.data.profile.social.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SocialResponse(
    @Json(name = "username") val username: String?,
    @Json(name = "userExist") val userExist: Boolean
)
