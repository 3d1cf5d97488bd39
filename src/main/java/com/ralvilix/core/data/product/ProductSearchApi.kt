package com.ralvilix.core.data.product

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.product.model.ProductResponse
import com.ralvilix.core.data.product.model.ProductSearchResponse
import com.ralvilix.core.data.product.model.SearchParams
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every search request is sent with locale en_AE. Sort and page are marked encoded, so they go
 * into the URL as given and the caller must pre-encode any reserved characters. Size defaults to
 * 20 per page.
 */
interface ProductSearchApi {

    // Call post API call to search products with the given filters, sort and paging
    @POST("products/search?locale=en_AE")
    suspend fun getProductList(
        @Body searchParams: SearchParams,
        @Query("sort", encoded = true) sortOption: String?,
        @Query("page", encoded = true) page: Int,
        @Query(
            "size",
            encoded = true
        ) size: Int = 20,
    ): MozComResponseEntity<ProductSearchResponse>

    // Call Get API call to get product details
    @GET("products/id/{productId}")
    suspend fun getProductDetails(
        @Path(
            "productId"
        ) productId: String
    ):
            MozComResponseEntity<ProductResponse>

}
