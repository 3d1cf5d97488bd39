/*
 * Declares suspending Retrofit calls for loyalty transactions, user details and a one-time
 * password flow, all under one shared path prefix.
 */
package com.ralvilix.core.data.loyalty

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.loyalty.model.LoyaltyUserResponse
import com.ralvilix.core.data.loyalty.model.OTPResponse
import com.ralvilix.core.data.loyalty.model.TransactionResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The prefix is joined directly to each endpoint, so it must keep its trailing slash.
 */
private const val BASE = "loyalty/"

interface LoyaltyApi {

	@GET("${BASE}transactions")
	suspend fun getTransactions(): MozComResponseEntity<List<TransactionResponse>>

	@GET("${BASE}user/details")
	suspend fun getUserDetails(): MozComResponseEntity<LoyaltyUserResponse>

	/**
	 * The call returns Unit, so no response body is read.
	 */
	@POST("${BASE}otp/generation")
	suspend fun generateOTP()

	/**
	 * The entered code is sent as a path segment rather than in a request body.
	 */
	@POST("${BASE}otp/validation/{otpInput}")
	suspend fun verifyOTP(@Path("otpInput") otpInput: String): MozComResponseEntity<OTPResponse>
}
