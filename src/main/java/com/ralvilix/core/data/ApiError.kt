/*
 * Holds a server error's code and message; both are required when Moshi parses it.
 */
package com.ralvilix.core.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    @Json(name = "errorCode") val errorCode: String,
    @Json(name = "errorMessage") val errorMessage: String,
)
