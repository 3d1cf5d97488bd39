/*
 * Retrofit endpoint that fetches the top brands list, wrapped in the shared response envelope.
 */
package com.ralvilix.core.data.brand

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.brand.model.BrandResponse
import retrofit2.http.GET

interface BrandApi {

    @GET("brands/top-brands")
    suspend fun getBrands(): MozComResponseEntity<List<BrandResponse>>
}
