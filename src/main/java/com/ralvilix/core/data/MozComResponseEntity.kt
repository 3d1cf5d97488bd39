/*
 * A generic envelope for a JSON response: a required success flag, plus optional messages, a
 * payload of the caller's type and an error code.
 */
package com.ralvilix.core.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MozComResponseEntity<ResponseType>(
    @Json(name = "success")
    val isSuccess: Boolean,
    @Json(name = "messages")
    val messages: List<String>?,
    @Json(name = "data")
    val responseData: ResponseType?,
    @Json(name = "errorCode")
    val error: String?
)
