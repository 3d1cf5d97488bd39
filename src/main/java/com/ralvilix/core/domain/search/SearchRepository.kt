/*
 * Looks up search suggestions for a query, returned wrapped in the app's Result type.
 */
package com.ralvilix.core.domain.search

import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.search.model.SearchSuggestions

interface SearchRepository {
    suspend fun getSuggestions(query: String): Result<SearchSuggestions>
}
