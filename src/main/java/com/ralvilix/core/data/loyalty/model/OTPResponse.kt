/*
 * Holds an OTP reply whose message and status text may both be null.
 */
package com.ralvilix.core.data.loyalty.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OTPResponse(

	@Json(name = "message")
	val message: String?,

	@Json(name = "status")
	val status: String?
)
