package com.ralvilix.core.data

import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.UiError
import com.orhanobut.logger.Logger

/**
 * A class that wraps result
 */
sealed class Result<out ResponseType> {

    abstract val appState: AppState

    /**
     * A wrapper class used to return the response data
     * Use this when the api return successfully with expected result
     */
    data class Success<ResponseType>(val data: ResponseType) : Result<ResponseType>() {
        /**
         * Every Success logs its data, so data.toString() runs on each construction.
         */
        init {
            Logger.d("********** UI Model ********** \n $data")
        }

        override val appState: AppState
            get() = AppState.SUCCESS
    }

    /**
     * A single shared instance is returned for every empty success.
     */
    object SuccessWithNoResponse : Result<Nothing>() {
        override val appState: AppState = AppState.SUCCESS
    }


    /**
     * A wrapper class used to return a exception error on succeed response with error
     * Use this when the api return successfully with error state from server
     * @param error provide intended error object contains error code and message from server
     */
    data class Error(val error: ApiError) : Result<Nothing>() {
        init {
            Logger.d(error)
            // Each construction pushes the error into AppState.ERROR as a side effect.
            appState.setError(UiError(error.errorMessage, error.errorCode))
        }

        /**
         * A getter rather than a stored value, because the init block above runs before a backing
         * field here would be assigned.
         */
        override val appState: AppState
            get() = AppState.ERROR
    }

    /**
     * A wrapper class used to return a exception error on Http error response
     * Use this when the api return successfully with http error state from server
     */
    data class HttpError(val error: HttpExceptionError) : Result<Nothing>() {
        init {
            Logger.d(error)
            appState.setError(UiError(error.message))
        }

        override val appState: AppState
            get() = AppState.ERROR
    }

    /**
     * A wrapper class used to return a exception error on network/internet connectivity errors
     * Use this when network is turned off or any internet connection relate issues occurs
     */
    object NetworkError : Result<Nothing>() {
        /**
         * Object init runs only once per process, on first access, so this message is set once,
         * not on every network failure.
         */
        init {
            appState.setError(UiError("Failed to connect, check your internet connection"))
        }

        override val appState: AppState
            get() = AppState.NO_NETWORK
    }

    /**
     * A wrapper class used to return a exception error on job cancellation or its sub job
     * Use this when coroutine job cancelled intentionally or due to some other sub job failed
     */
    object JobCancellationError : Result<Nothing>() {
        /**
         * Like NetworkError, this message is set once, on first access.
         */
        init {
            appState.setError(UiError("Request cancelled"))
        }

        override val appState: AppState
            get() = AppState.SUCCESS
    }
}
