/*
 * Fetches stores, cities and areas from StoresApi and turns each response into a Result of domain
 * models. The three methods follow the same path: call the API, map responseData with that
 * method's mapper on success, and build an ApiError from error and messages on failure. Any thrown
 * Throwable is logged and handed to NetworkRequestFactory.handleException. The class holds only
 * the injected API and mappers and no other state, so the methods can be called in any order.
 */
package com.ralvilix.core.data.store

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.store.model.AreaMapper
import com.ralvilix.core.data.store.model.CityMapper
import com.ralvilix.core.data.store.model.StoreMapper
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.domain.city.store.StoreRepository
import com.ralvilix.core.domain.city.store.model.Store
import com.orhanobut.logger.Logger

class StoreRepositoryImpl(
    private val storesApi: StoresApi,
    private val storeMapper: StoreMapper,
    private val cityMapper: CityMapper,
    private val areaMapper: AreaMapper
) : StoreRepository {
    override suspend fun getStores(): Result<List<Store>> {
        return try {
            val response = storesApi.getStores()
            if (response.isSuccess) {
                val data = response.responseData
                // A successful response with null responseData is not treated as an error; it
                // yields SuccessWithNoResponse instead of an empty list.
                if (data != null) Result.Success(storeMapper.map(data)) else Result.SuccessWithNoResponse
            } else {
                // Fall back to the error code when the response carries no message
                Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull() ?: response.error ?: "Error string"
                    )
                )
            }
        } catch (e: Throwable) {
            // Catching Throwable covers failures inside the mapper as well as in the API call, so
            // every failure in the try block ends up as the handler's Result.
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    override suspend fun getCities(country: String, locale: String): Result<List<City>> {
        return try {
            val response = storesApi.getCityList(country, locale)
            if (response.isSuccess) {
                val data = response.responseData
                if (data != null) Result.Success(cityMapper.map(data)) else Result.SuccessWithNoResponse
            } else {
                // Example: error "E1" with null messages gives ApiError("E1", "E1"); null error
                // with messages ["x"] gives ApiError("DEFAULT_ERROR", "x"); both null give
                // ApiError("DEFAULT_ERROR", "Error string").
                Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull() ?: response.error ?: "Error string"
                    )
                )
            }
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    override suspend fun getAreas(city: String, locale: String): Result<List<Area>> {
        return try {
            val response = storesApi.getAreaList(city, locale)
            if (response.isSuccess) {
                val data = response.responseData
                // Same outcome rules as getStores and getCities, with areaMapper doing the
                // conversion.
                if (data != null) Result.Success(areaMapper.map(data)) else Result.SuccessWithNoResponse
            } else {
                Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull() ?: response.error ?: "Error string"
                    )
                )
            }
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }
}
