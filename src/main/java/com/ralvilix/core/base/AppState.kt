package com.ralvilix.core.base

/**
 * The state of the screen's current work; ERROR and NO_NETWORK carry the last error set on them.
 */
enum class AppState {
    PROGRESS,
    SUCCESS,
    ERROR,
    EMPTY,
    NO_NETWORK;

    var error: UiError? = null
        private set

    fun setError(uiError: UiError?) {
        error = uiError
    }
}
