package com.ralvilix.core.base

import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object AppStateManager {
    private val requestCounter = MutableStateFlow(0)
    private val mutableAppState = MutableStateFlow(AppState.SUCCESS)
    val appState: StateFlow<AppState> = mutableAppState
    private fun inc() {
        requestCounter.value++
    }

    private fun dec() {
        requestCounter.value--
    }

    fun handleState(appState: AppState) {
        Logger.d("Old state -> ${mutableAppState.value} and New state -> ${appState.name}")
        mutableAppState.value = combine(appState)
    }

    /**
     * Counts PROGRESS calls as pending requests, and the state stays PROGRESS until the last one
     * finishes, unless a request ends in a state other than SUCCESS, which is emitted at once.
     * Example: PROGRESS, PROGRESS raises the count to 2. SUCCESS lowers it to 1 and
     * still emits PROGRESS. A second SUCCESS resets it to 0 and emits SUCCESS.
     */
    private fun combine(newState: AppState): AppState {
        return if (newState == AppState.PROGRESS) {
            inc()
            return AppState.PROGRESS
        } else {
            if (requestCounter.value > 1) {
                dec()
                return if (newState == AppState.SUCCESS) AppState.PROGRESS else newState
            } else
                requestCounter.value = 0
            newState
        }
    }
}
