/*
 * Fetches brands through BrandApi and turns the envelope into a Result. A failed envelope becomes
 * Result.Error with an ApiError, and a successful payload is mapped to domain Brand objects by
 * BrandMapper. A success without data becomes SuccessWithNoResponse. Any thrown exception is
 * logged and passed to NetworkRequestFactory.handleException, and its result is returned.
 */
package com.ralvilix.core.data.brand

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.brand.model.BrandMapper
import com.ralvilix.core.domain.brand.BrandRepository
import com.ralvilix.core.domain.brand.model.Brand
import com.orhanobut.logger.Logger

class BrandRepositoryImpl(private val brandApi: BrandApi, private val brandMapper: BrandMapper) :
    BrandRepository {

    override suspend fun getBrands(): Result<List<Brand>> {
        return try {
            val response = brandApi.getBrands()
            // result is null exactly when isSuccess is false, so the null branch handles failed
            // envelopes.
            when (val result = response.let { if (it.isSuccess) it else null }) {
                // Example: error "E1" with messages null gives ApiError("E1", "E1"), and both null
                // gives ApiError("DEFAULT_ERROR", "Error string").
                null -> {
                    // If messages is an empty list, the error code or a default string is used.
                    Result.Error(
                        ApiError(
                            response.error ?: "DEFAULT_ERROR", response.messages?.firstOrNull() ?: response.error ?: "Error string"
                        )
                    )
                }

                else -> {
                    if (result.responseData != null) Result.Success(brandMapper.map(result.responseData))
                    else Result.SuccessWithNoResponse
                }
            }


        } catch (throwable: Throwable) {
            Logger.e(throwable, " <- Exception")
            NetworkRequestFactory.handleException(throwable)
        }
    }
}
