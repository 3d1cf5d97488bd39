/*
 * Fetches the home slots from HomeApi and turns the response into a Result. A successful response
 * with data gives the mapped slots, and a successful response without data gives
 * SuccessWithNoResponse. Any other response gives an ApiError. Exceptions from the call or from
 * mapping are logged and passed to NetworkRequestFactory.handleException.
 */
package com.ralvilix.core.domain.home

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.home.HomeApi
import com.ralvilix.core.domain.home.model.Slot
import com.orhanobut.logger.Logger

class HomeRepositoryImpl(
    private val homeApi: HomeApi,
    private val mapper: HomeSlotsMapper
) : HomeRepository {

    override suspend fun getHomePageSlots(): Result<List<Slot>> {

        val response = try {
            homeApi.getHomeSlots()
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            // Returning early here means the block below always has a response.
            return NetworkRequestFactory.handleException(e)
        }
        return try {
            response.takeIf { it.isSuccess }?.let { successResponse ->
                if (successResponse.responseData != null) {
                    val homeSlots = mapper.map(successResponse.responseData)
                    Result.Success(homeSlots)
                } else {
                    Result.SuccessWithNoResponse
                }
            } ?: run {
                // The error code falls back to DEFAULT_ERROR. The message uses the first server
                // message, then the error code, then a fixed text.
                Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull()
                            ?: response.error ?: "Error string"
                    )
                )
            }
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }
}
