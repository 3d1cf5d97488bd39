/*
 * Contract for loading pages of product search results and the details of a single product; both
 * calls suspend and return their outcome wrapped in Result.
 */
package com.ralvilix.core.domain.product

import com.ralvilix.core.data.Result
import com.ralvilix.core.data.product.model.SearchParams
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductSearchResult

interface ProductRepository {
    /**
     * pageNumber picks which page of results to fetch, and sortOrder may be null.
     */
    suspend fun getProducts(
        searchParams: SearchParams,
        sortOrder: String?,
        pageNumber: Int,
    ): Result<ProductSearchResult>

    suspend fun getProductDetails(
        productId: String
    ): Result<Product>
}
