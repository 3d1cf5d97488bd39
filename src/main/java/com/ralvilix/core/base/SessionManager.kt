package com.ralvilix.core.base

import com.ralvilix.core.data.TokenManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Tells the UI what the token authenticator did to the session when a request met an expired
 * token. The authenticator calls it from OkHttp's threads; the UI collects sessionState and calls
 * reset once it has handled a state.
 */
class SessionManager(private val tokenManager: TokenManager) {

    enum class SessionState {
        IDLE,
        USER_SESSION_REFRESHED,
        GUEST_SESSION_CREATED,
        GUEST_SESSION_CREATION_FAILED
    }

    private val _sessionState = MutableStateFlow(SessionState.IDLE)
    val sessionState: StateFlow<SessionState> = _sessionState

    fun reset() {
        _sessionState.value = SessionState.IDLE
    }

    fun userSessionRefreshed() {
        _sessionState.value = SessionState.USER_SESSION_REFRESHED
    }

    /**
     * The refresh failed and a new guest session replaced the expired one.
     */
    fun onGuestSessionCreatedAfterTokenExpiry() {
        _sessionState.value = SessionState.GUEST_SESSION_CREATED
    }

    /**
     * Neither the refresh nor a new guest session worked: the stored session is dropped, so the
     * next start creates a guest session.
     */
    fun guestSessionCreationFailed() {
        tokenManager.exitSession()
        _sessionState.value = SessionState.GUEST_SESSION_CREATION_FAILED
    }
}
