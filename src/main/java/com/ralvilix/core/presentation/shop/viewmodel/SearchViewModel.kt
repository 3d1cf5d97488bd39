/*
 * Fetches search suggestions for the entered text while keeping only the latest request alive.
 * getSuggestions cancels the previous job, records the query, then launches a coroutine in
 * viewModelScope. That coroutine reports progress to AppStateManager, calls the repository,
 * reports the result's state and publishes the data only on success. getCurrentQuery reads back
 * the last recorded query.
 */
package com.ralvilix.core.presentation.shop.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.AppStateManager
import com.ralvilix.core.base.BaseViewModel
import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.search.SearchRepository
import com.ralvilix.core.domain.search.model.SearchSuggestions
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel(private val searchRepository: SearchRepository) : BaseViewModel() {

    /**
     * Kept so that the next getSuggestions call can cancel this request before starting another
     * one.
     */
    private var currentExecutingJob: Job? = null
    private val _searchSuggestions = MutableLiveData<SearchSuggestions>()

    val searchSuggestions: LiveData<SearchSuggestions> = _searchSuggestions
    private val _query = MutableLiveData<String>()

    var searchType: SEARCH_TYPE = SEARCH_TYPE.TEXT

    enum class SEARCH_TYPE(
        val value: String
    ) {
        TEXT("search:text"),
        AUDIO("search:audio"),
        BARCODE("search:barcode")
    }

    /**
     * Get search suggestions from the repository, cancelling any pending request
     *
     * @param [query] search term
     */
    fun getSuggestions(query: String) {
        currentExecutingJob?.cancel()
        // The query is recorded before the request starts, so getCurrentQuery returns it even
        // while the fetch is pending or after it fails.
        updateSearchQuery(query)
        currentExecutingJob = viewModelScope.launch {
            AppStateManager.handleState(AppState.PROGRESS)
            Logger.d("ResponseType type -> ${SearchSuggestions::class.java}")
            val result = searchRepository.getSuggestions(query)
            // On failure suggestions stay null, so observers keep the previous list while the
            // failure state is still reported.
            val suggestions = if (result is Result.Success) result.data else null
            AppStateManager.handleState(result.appState)
            suggestions?.let {
                _searchSuggestions.value = it
            }
        }
    }

    /**
     * Hold and update current search query
     *
     * @param [query] search term
     */
    private fun updateSearchQuery(query: String) {
        _query.value = query
    }

    /**
     * Get current search query
     */
    fun getCurrentQuery(): String {
        // Gives an empty string before any query has been set.
        return _query.value ?: ""
    }
}
