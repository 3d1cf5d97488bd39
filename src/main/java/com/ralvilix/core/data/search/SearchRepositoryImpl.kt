/*
 * Fetches suggestions for a query and wraps them in a Result, in the same steps as the content
 * repository. A successful reply with data is mapped by SearchSuggestionMapper. A successful reply
 * without data becomes SuccessWithNoResponse. Any other reply becomes an Error from the reply's
 * fields.
 */
package com.ralvilix.core.data.search

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.search.model.SearchSuggestionMapper
import com.ralvilix.core.domain.search.SearchRepository
import com.ralvilix.core.domain.search.model.SearchSuggestions
import com.orhanobut.logger.Logger

internal class SearchRepositoryImpl(
    private val searchApi: SearchApi, private val searchSuggestionsMapper: SearchSuggestionMapper
) : SearchRepository {

    override suspend fun getSuggestions(query: String): Result<SearchSuggestions> {
        return try {
            // Only the term is passed, so the API's default limit and locale apply.
            val response = searchApi.getSuggestions(query)
            response.takeIf { it.isSuccess }?.let { successResponse ->
                val responseData = successResponse.responseData
                if (responseData != null) {
                    Result.Success(searchSuggestionsMapper.map(responseData))
                } else {
                    Result.SuccessWithNoResponse
                }
            } ?: Result.Error(
                ApiError(
                    response.error ?: "DEFAULT_ERROR",
                    // first server message, else the error code, else a generic text
                    response.messages?.firstOrNull() ?: response.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            // Thrown errors are logged and turned into a Result by handleException rather than
            // reaching the caller.
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }
}
