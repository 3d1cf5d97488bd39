/*
 * Request body for registering through a social login, serialized by Moshi with JSON keys equal to
 * the property names. The identifier, auth source and token are required; the rest may be null.
 */
package com.ralvilix.core.data.profile.social.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fills appId, both promotion flags (true) and salutation (null) when the
 * caller omits them.
 */
@JsonClass(generateAdapter = true)
data class SocialRegisterRequestBody(
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "dialCode") val dialCode: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "mobile") val mobile: String?,
    @Json(name = "username") val username: String?,
    @Json(name = "externalIdentifier") val externalIdentifier: String,
    @Json(name = "authSource") val authSource: String,
    @Json(name = "token") val token: String,
    @Json(name = "appId") val appId: String = "MozCom",
    @Json(name = "emailPromotions") val emailPromotions: Boolean = true,
    @Json(name = "smsPromotions") val smsPromotions: Boolean = true,
    @Json(name = "salutation") val salutation: String? = null
)
