/*
 * Maps an AppState onto progress, error, empty and no-network calls, optionally handing progress
 * or errors to a second presenter first. A handler only takes part when at least one flag is true
 * and it is itself a StatePresenter. Otherwise every state is handled by this presenter.
 */
package com.ralvilix.core

import com.ralvilix.core.base.AppState
import com.ralvilix.core.base.UiError
import com.orhanobut.logger.Logger

interface StatePresenter {
    fun showError(error: UiError?)

    fun showProgress()

    fun hideProgress()

    fun showEmptyData()

    fun showNoNetwork(message: String)

    fun present(appState: AppState, presentationHandler: StatePresentationHandler?) {
        presentationHandler?.let {
            val willHandleProgress = it.willHandleProgress
            val willHandleError = it.willHandleError
            // With both flags false the handler is ignored, so this presenter handles the state
            // alone.
            if (willHandleProgress || willHandleError) {
                if (presentationHandler is StatePresenter) {
                    Logger.d("feed ${appState}")
                    when (appState) {
                        AppState.PROGRESS -> {
                            if (willHandleProgress) {
                                presentationHandler.showProgress()
                                // Returning here skips the fallback, so this presenter never shows
                                // its own progress. If the handler does not own progress, control
                                // falls through to showProgress below.
                                return
                            }
                        }

                        AppState.SUCCESS -> {
                            // No return: the fallback below also hides this presenter's progress.
                            presentationHandler.hideProgress()
                        }

                        else -> {
                            if (willHandleError) presentationHandler.let {
                                it.showError(appState.error)
                                // Progress is hidden on whichever side owns it.
                                if (willHandleProgress) it.hideProgress() else hideProgress()
                                return
                            }
                            // The handler did not take the error, so it only clears its progress
                            // and the fallback below shows the error here.
                            presentationHandler.hideProgress()
                        }
                    }
                }
            }
        }

        when (appState) {
            AppState.SUCCESS -> hideProgress()
            AppState.PROGRESS -> showProgress()
            AppState.ERROR -> {
                hideProgress()
                showError(appState.error)
            }

            AppState.EMPTY -> {
                hideProgress()
                showEmptyData()
            }

            AppState.NO_NETWORK -> {
                hideProgress()
                // The default text is used only when error is null, since errorMessage is
                // non-nullable.
                showNoNetwork(appState.error?.errorMessage ?: "No network connection")
            }

            else -> {}
        }

    }

}
