package com.ralvilix.core.base

import androidx.lifecycle.ViewModel
import com.ralvilix.core.data.Result
import com.orhanobut.logger.Logger

open class BaseViewModel : ViewModel() {
    /**
     * Reports PROGRESS before the request and the result's state after it, so AppStateManager's
     * pending count balances. If request throws, ERROR is reported before the exception goes on.
     * Reified is needed for the class lookup.
     */
    protected inline fun <reified ResponseType> requestData(request: () -> Result<ResponseType>): ResponseType? {
        AppStateManager.handleState(AppState.PROGRESS)
        Logger.d("ResponseType type -> ${ResponseType::class.java}")

        val result = try {
            request()
        } catch (e: Exception) {
            AppStateManager.handleState(AppState.ERROR)
            throw e
        }
        // Non-success results return null; callers see failures through the app state.
        val data = if (result is Result.Success) result.data else null
        AppStateManager.handleState(result.appState)

        return data
    }

}
