/*
 * Asks the content endpoint about a URL and turns the reply into a Result of RedirectLink. A
 * successful reply with data is mapped by ContentMapper. A successful reply without data becomes
 * SuccessWithNoResponse. An unsuccessful one becomes an Error built from the reply's error fields.
 */
package com.ralvilix.core.data.search

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.search.model.ContentMapper
import com.ralvilix.core.data.search.model.ContentRequestBody
import com.ralvilix.core.domain.home.model.RedirectLink
import com.ralvilix.core.domain.search.ContentRepository
import com.orhanobut.logger.Logger

internal class ContentRepositoryImpl(
    private val contentApi: ContentApi,
    private val contentMapper: ContentMapper
) : ContentRepository {

    override suspend fun getContent(url: String): Result<RedirectLink> {
        return try {
            val response = contentApi.getContentType(ContentRequestBody(url))
            // takeIf yields null for an unsuccessful reply, so the elvis below builds the Error in
            // that case.
            response.takeIf { it.isSuccess }?.let { successResponse ->
                val responseData = successResponse.responseData
                if (responseData != null) {
                    Result.Success(contentMapper.map(responseData))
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
            // Anything thrown, such as network or parsing failures, is logged and handed to
            // handleException, which supplies the returned Result.
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }
}
