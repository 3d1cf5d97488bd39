/*
 * The request body for guestLogin, sent as an object holding one email string.
 */
package com.ralvilix.core.data.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserName(
    @Json(name = "email")
    val email: String
)
