/*
 * Fetches product lists and product details from ProductSearchApi and turns each response into a
 * Result. Both methods follow the same path. A successful response with data is mapped to the
 * domain model, and a successful response without data becomes SuccessWithNoResponse. A failed
 * response becomes an Error built from its error code and messages. Any throwable is logged and
 * handed to NetworkRequestFactory.handleException.
 */
package com.ralvilix.core.data.product

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.product.model.ProductDetailsMapper
import com.ralvilix.core.data.product.model.ProductListMapper
import com.ralvilix.core.data.product.model.ProductResponse
import com.ralvilix.core.data.product.model.ProductSearchResponse
import com.ralvilix.core.data.product.model.SearchParams
import com.ralvilix.core.domain.product.ProductRepository
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.domain.product.model.ProductSearchResult
import com.orhanobut.logger.Logger

class ProductRepositoryImpl(
    private val productSearchApi: ProductSearchApi,
    private val productListMapper: ProductListMapper,
    private val productDetailsMapper: ProductDetailsMapper,
) : ProductRepository {
    override suspend fun getProducts(
        searchParams: SearchParams,
        sortOrder: String?,
        pageNumber: Int,
    ): Result<ProductSearchResult> {
        // The mapper is held as a star-projected ModelMapper and its output is cast; a wrong
        // output type would throw inside the try and reach handleException.
        val mapper: ModelMapper<ProductSearchResponse, *> = productListMapper
        return try {
            val entity = productSearchApi.getProductList(
                searchParams = searchParams,
                sortOption = sortOrder,
                page = pageNumber
            )
            // On failure the code falls back to "DEFAULT_ERROR", and the message takes the first
            // message, else the error code, else a fixed text.
            entity.takeIf { it.isSuccess }?.let {
                it.responseData?.let { data ->
                    Result.Success(data = mapper.map(data) as ProductSearchResult)
                } ?: Result.SuccessWithNoResponse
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

    override suspend fun getProductDetails(productId: String): Result<Product> {
        // Same handling as getProducts, with the mapped result cast to Product.
        val mapper: ModelMapper<ProductResponse, *> = productDetailsMapper
        return try {
            val entity = productSearchApi.getProductDetails(productId)
            entity.takeIf { it.isSuccess }?.let {
                it.responseData?.let { data ->
                    Result.Success(data = mapper.map(data) as Product)
                } ?: Result.SuccessWithNoResponse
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
