/*
 * Retrofit endpoint for search suggestions: the term goes into the URL path, with limit and locale
 * as query parameters.
 */
package com.ralvilix.core.data.search

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.search.model.SearchSuggestionsResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SearchApi {
    /**
     * A call that passes only the term sends limit=5 and locale=en_AE.
     */
    @GET("search/suggestion/{searchTerm}")
    suspend fun getSuggestions(
        @Path("searchTerm") query: String,
        @Query("limit") limit: Int = 5,
        @Query("locale") locale: String = "en_AE"
    ): MozComResponseEntity<SearchSuggestionsResponse>
}
