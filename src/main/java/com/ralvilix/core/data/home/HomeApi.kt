/*
 * Retrofit interface that loads the home page slot list from the contents/home-page endpoint.
 */
package com.ralvilix.core.data.home

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.home.model.SlotResponse
import retrofit2.http.GET

/**
 * Home page slots api
 */
interface HomeApi {

    @GET("contents/home-page")
    suspend fun getHomeSlots(): MozComResponseEntity<List<SlotResponse>>
}
