/*
 * Request body that carries a single required, non-null email address.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailRequestBody(
    @Json(name = "email")
    val email: String
)
