/*
 * Tests for the shared app state and for how a screen presents each state. The first test drives
 * AppStateManager.handleState and reads appState back. The second passes states through present,
 * with recorders standing for the screen and the handler, and checks which of them gets each call.
 */
package com.ralvilix.core.base

import com.ralvilix.core.StatePresentationHandler
import com.ralvilix.core.StatePresenter
import org.junit.Assert.assertEquals
import org.junit.Test

/** Every screen shows progress and errors through the shared app state. */
class AppStateManagerTest {

    @Test
    fun progressLastsUntilTheLastPendingRequestEnds() {
        // SUCCESS comes first so the checks start from a settled state, whatever earlier tests
        // left in the shared manager.
        AppStateManager.handleState(AppState.SUCCESS)
        AppStateManager.handleState(AppState.PROGRESS)
        AppStateManager.handleState(AppState.PROGRESS)
        // Two PROGRESS calls and then one SUCCESS leave one request pending, so the value must
        // stay PROGRESS.
        AppStateManager.handleState(AppState.SUCCESS)
        assertEquals(AppState.PROGRESS, AppStateManager.appState.value)
        AppStateManager.handleState(AppState.ERROR)
        assertEquals(AppState.ERROR, AppStateManager.appState.value)

        // A failure shows at once, even while another request is still pending
        AppStateManager.handleState(AppState.PROGRESS)
        AppStateManager.handleState(AppState.PROGRESS)
        AppStateManager.handleState(AppState.ERROR)
        assertEquals(AppState.ERROR, AppStateManager.appState.value)
    }

    /**
     * Implements both sides and logs each call as text, so the order of calls and who received
     * them can be asserted; the flags say whether it claims progress or errors.
     */
    private class Recorder(
        override val willHandleProgress: Boolean = false,
        override val willHandleError: Boolean = false,
    ) : StatePresenter, StatePresentationHandler {
        val calls = mutableListOf<String>()
        override fun showError(error: UiError?) { calls += "error:${error?.errorMessage}" }
        override fun showProgress() { calls += "progress" }
        override fun hideProgress() { calls += "hide" }
        override fun showEmptyData() { calls += "empty" }
        override fun showNoNetwork(message: String) { calls += "offline:$message" }
    }

    @Test
    fun aHandlerThatClaimsErrorsShowsThemInsteadOfTheScreen() {
        val screen = Recorder()
        val handler = Recorder(willHandleError = true)
        AppState.ERROR.setError(UiError("Out of stock"))
        screen.present(AppState.ERROR, handler)
        assertEquals(listOf("error:Out of stock"), handler.calls)
        // The screen still hides its progress, although the handler is the one that showed the
        // error.
        assertEquals(listOf("hide"), screen.calls)

        screen.calls.clear()
        screen.present(AppState.EMPTY, null)
        assertEquals(listOf("hide", "empty"), screen.calls)
    }
}
