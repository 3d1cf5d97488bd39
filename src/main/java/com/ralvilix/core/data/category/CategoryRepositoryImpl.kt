/*
 * Fetches categories through CategoryApi and turns the response into a Result: mapped domain
 * categories, SuccessWithNoResponse when data is absent, or an ApiError. Exceptions from the call
 * or from mapping are logged, and the Result from NetworkRequestFactory.handleException is
 * returned early.
 */
package com.ralvilix.core.data.category

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.category.model.CategoryMapper
import com.ralvilix.core.domain.category.CategoryRepository
import com.ralvilix.core.domain.category.model.Category
import com.orhanobut.logger.Logger

class CategoryRepositoryImpl(
    private val categoryApi: CategoryApi,
    private val categoryMapper: CategoryMapper,
) : CategoryRepository {

    override suspend fun getCategories(): Result<List<Category>> {
        val response = kotlin.runCatching { categoryApi.getCategories() }.onFailure {
            Logger.e(it, " <- Exception")
        }.getOrElse {
            return NetworkRequestFactory.handleException(it)
        }

        return kotlin.runCatching {
            // A failed response becomes an ApiError. Its code is error or DEFAULT_ERROR, and its
            // message is the first message, else error, else "Error string".
            response
                .takeIf { it.isSuccess }
                ?.let { success ->
                    success.responseData?.let { Result.Success(categoryMapper.map(it)) }
                        ?: Result.SuccessWithNoResponse
                }
                ?: Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull() ?: response.error ?: "Error string"
                    )
                )
        }.onFailure {
            Logger.e(it, " <- Exception")
        }.getOrElse {
            return NetworkRequestFactory.handleException(it)
        }
    }
}
