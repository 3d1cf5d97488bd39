package com.ralvilix.core.base

import com.ralvilix.core.data.TokenManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Reports what the token authenticator did to the stored session behind the screens' backs, so the
 * UI can follow (RootActivity re-emits a guest session when GUEST_SESSION_CREATED arrives).
 * The state is kept until [reset], so a collector that starts later still sees it.
 */
class SessionManager(private val tokenManager: TokenManager) {

    enum class SessionState {
        IDLE,
        USER_SESSION_REFRESHED,
        GUEST_SESSION_REFRESHED,
        GUEST_SESSION_CREATED,
        GUEST_SESSION_CREATION_FAILED
    }

    private val _sessionState = MutableStateFlow(SessionState.IDLE)
    val sessionState: StateFlow<SessionState> = _sessionState

    /**
     * The stored session's token was refreshed; the session type is unchanged.
     */
    fun userSessionRefreshed() {
        _sessionState.value =
            if (tokenManager.isLoggedIn()) SessionState.USER_SESSION_REFRESHED else SessionState.GUEST_SESSION_REFRESHED
    }

    /**
     * The refresh failed, the old session was dropped and a new guest session took its place.
     */
    fun onGuestSessionCreatedAfterTokenExpiry() {
        _sessionState.value = SessionState.GUEST_SESSION_CREATED
    }

    /**
     * The refresh failed and no guest session could be created either.
     */
    fun guestSessionCreationFailed() {
        _sessionState.value = SessionState.GUEST_SESSION_CREATION_FAILED
    }

    /**
     * Marks the last state as handled.
     */
    fun reset() {
        _sessionState.value = SessionState.IDLE
    }
}
