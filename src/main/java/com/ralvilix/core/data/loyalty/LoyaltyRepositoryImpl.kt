/*
 * Wraps calls to the loyalty API so that each outcome reaches the domain layer as a Result, or as
 * nothing at all for OTP generation. The user-details, transactions and OTP-verification calls
 * follow the same path: call the API, check its success flag, map any response data with the
 * matching mapper, and otherwise build an ApiError. Any Throwable is logged and passed to
 * NetworkRequestFactory.handleException. The mappers are injected and hold no state here.
 */
package com.ralvilix.core.data.loyalty

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.loyalty.model.LoyaltyMapper
import com.ralvilix.core.data.loyalty.model.OTPMapper
import com.ralvilix.core.data.loyalty.model.TransactionsMapper
import com.ralvilix.core.domain.account.loyalty.LoyaltyRepository
import com.ralvilix.core.domain.account.loyalty.model.Loyalty
import com.ralvilix.core.domain.account.loyalty.model.Transactions
import com.orhanobut.logger.Logger

class LoyaltyRepositoryImpl(
    private val loyaltyApi: LoyaltyApi,
    private val loyaltyMapper: LoyaltyMapper,
    private val transactionsMapper: TransactionsMapper,
    private val otpMapper: OTPMapper
): LoyaltyRepository {
    override suspend fun getUserDetails(): Result<Loyalty> {
        return try {
            val entity = loyaltyApi.getUserDetails()
            // A successful response with data becomes Success of the mapped model, and a
            // successful one with null data becomes SuccessWithNoResponse. A response that is not
            // successful becomes Error. For example, error "E1" with messages null gives
            // ApiError("E1", "E1").
            entity.takeIf { it.isSuccess }?.let { response ->
                response.responseData?.let { Result.Success(loyaltyMapper.map(it)) }
                    ?: Result.SuccessWithNoResponse
            } ?: Result.Error(
                ApiError(
                    entity.error ?: "DEFAULT_ERROR",
                    entity.messages?.firstOrNull() ?: entity.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            // The Result from handleException is returned, so failures in the call or the mapper
            // reach the caller as a Result instead of being thrown.
            NetworkRequestFactory.handleException(e)
        }
    }

    override suspend fun getUserTransactions(): Result<List<Transactions>> {
        return try {
            val entity = loyaltyApi.getTransactions()
            // Same branching as getUserDetails, but transactionsMapper turns the response data
            // into a list.
            entity.takeIf { it.isSuccess }?.let { response ->
                response.responseData?.let { Result.Success(transactionsMapper.map(it)) }
                    ?: Result.SuccessWithNoResponse
            } ?: Result.Error(
                ApiError(
                    entity.error ?: "DEFAULT_ERROR",
                    entity.messages?.firstOrNull() ?: entity.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    // The outcome of the request is not reported back to the caller.
    override suspend fun generateOTP() {
        try {
            // Any response is ignored, and only a thrown failure is logged.
            loyaltyApi.generateOTP()
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            // The Result from handleException is discarded.
            NetworkRequestFactory.handleException<Unit>(e)
        }
    }

    override suspend fun verifyOTP(otpInput: String): Result<Boolean> {
        return try {
            val entity = loyaltyApi.verifyOTP(otpInput)
            // A successful verification yields the Boolean that otpMapper derives from the
            // response data.
            entity.takeIf { it.isSuccess }?.let { response ->
                response.responseData?.let { Result.Success(otpMapper.map(it)) }
                    ?: Result.SuccessWithNoResponse
            } ?: Result.Error(
                ApiError(
                    entity.error ?: "DEFAULT_ERROR",
                    entity.messages?.firstOrNull() ?: entity.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }
}
