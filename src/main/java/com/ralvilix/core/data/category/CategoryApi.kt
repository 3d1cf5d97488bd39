/*
 * Declares the Retrofit call that fetches categories, with locale and level fixed in the query
 * string.
 */
package com.ralvilix.core.data.category

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.category.model.CategoryResponse
import retrofit2.http.GET

interface CategoryApi {
    @GET("categories?locale=en_AE&level=3")
    suspend fun getCategories(): MozComResponseEntity<List<CategoryResponse>>
}
