/*
 * Retrofit endpoint that posts a URL, wrapped in a request body, and gets back its link metadata
 * as a wrapped ContentResponse.
 */
package com.ralvilix.core.data.search

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.search.model.ContentRequestBody
import com.ralvilix.core.data.search.model.ContentResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface ContentApi {
    @POST("contents/link-metadata")
    suspend fun getContentType(
        @Body contentRequestBody: ContentRequestBody
    ): MozComResponseEntity<ContentResponse>
}
