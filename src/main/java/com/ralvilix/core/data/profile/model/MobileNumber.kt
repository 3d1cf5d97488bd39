/*
 * A phone number split into dial code and number, each an optional string.
 */
package com.ralvilix.core.data.profile.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobileNumber(
    @Json(name = "dialCode")
    val dialCode: String?,
    @Json(name = "number")
    val number: String?
)
