package com.ralvilix.core.data.store

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.store.model.AreaListResponse
import com.ralvilix.core.data.store.model.CityListResponse
import com.ralvilix.core.data.store.model.StoreResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * A service with the store list and the cities and areas that addresses are picked from. Paths are
 * relative to the Retrofit base URL.
 */
interface StoresApi {

    // The same store list that OrderApi offers for collection
    @GET("orders/stores/All")
    suspend fun getStores(): MozComResponseEntity<List<StoreResponse>>

    @GET("stores/cities")
    suspend fun getCityList(
        @Query("country") country: String,
        @Query("locale", encoded = true) locale: String
    ): MozComResponseEntity<CityListResponse>

    @GET("stores/areas")
    suspend fun getAreaList(
        @Query("city") city: String,
        @Query("locale", encoded = true) locale: String
    ): MozComResponseEntity<AreaListResponse>
}
