/*
 * Holds an HTTP error body. Status and message are required, while error, path and timestamp fall
 * back to empty strings when absent.
 */
package com.ralvilix.core.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HttpExceptionError(
    @Json(name = "status") val status: Int,
    @Json(name = "message") val message: String,
    @Json(name = "error") val error: String = "",
    @Json(name = "path") val path: String = "",
    @Json(name = "timestamp") val timestamp: String = ""
)
