/*
 * Declares the loyalty operations: member details, transaction history and OTP handling.
 * generateOTP returns no Result, unlike verifyOTP.
 */
package com.ralvilix.core.domain.account.loyalty

import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.account.loyalty.model.Loyalty
import com.ralvilix.core.domain.account.loyalty.model.Transactions

interface LoyaltyRepository {
    suspend fun getUserDetails(): Result<Loyalty>

    suspend fun getUserTransactions(): Result<List<Transactions>>

    suspend fun generateOTP()

    suspend fun verifyOTP(otpInput: String): Result<Boolean>
}
