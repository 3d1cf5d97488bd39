package com.ralvilix.core.data

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.auth.model.SessionDetails

/***************************************
 *-> This class manages all token related values prior whenever found needed
 * among different components @according to the secureTokenStorage
 *
 ***************************************/

class TokenManager constructor(private val secureTokenStorage: SecureTokenStorage) {

    // Volatile is used to notify other threads immediately when one thread changes its value.
    // The variable values are always read from and written to the main memory instead of CPU cache.
    @Volatile
    private var _authToken: String = secureTokenStorage.readData(AUTH_TOKEN,"")
    fun getAuthToken(): String {
        return _authToken
    }

    @Volatile
    private var _refreshToken: String = secureTokenStorage.readData(REFRESH_TOKEN,"")

    @Volatile
    private var _sessionType: String = secureTokenStorage.readData(SESSION_TYPE,"")

    /**
     * Each field is set in memory and then persisted, one after another, so another thread may
     * briefly see a new auth token beside the old refresh token. Always returns true.
     */
    fun updateSession(session: SessionDetails): Boolean {
        _authToken = session.authToken
        secureTokenStorage.writeData(AUTH_TOKEN, _authToken)

        _refreshToken = session.refreshToken
        secureTokenStorage.writeData(REFRESH_TOKEN, _refreshToken)

        _sessionType = session.sessionType.name
        secureTokenStorage.writeData(SESSION_TYPE, _sessionType)
        return true
    }

    /**
     * Clears by writing empty strings rather than removing keys; later reads get "" either way.
     */
    fun exitSession(): Boolean {
        _authToken = ""
        secureTokenStorage.writeData(AUTH_TOKEN, _authToken)

        _refreshToken = ""
        secureTokenStorage.writeData(REFRESH_TOKEN, _refreshToken)

        _sessionType = ""
        secureTokenStorage.writeData(SESSION_TYPE, _sessionType)

        return true
    }

    fun getRefreshToken(): String {
        return _refreshToken
    }

    /**
     * Any session type other than GUEST counts as logged in.
     */
    fun isLoggedIn () :Boolean = getSessionType() != SessionType.GUEST

    /**
     * The name written by updateSession; with none stored (or after exitSession) this is GUEST.
     */
    fun getSessionType(): SessionType {
        return if (_sessionType.isEmpty()) SessionType.GUEST else SessionType.valueOf(_sessionType)
    }

    private companion object {
        @Deprecated(message = "[Use [AUTH_TOKEN] instead]")
        private const val AUTH_TOKEN = "authToken"
        @Deprecated(message = "[Use [REFRESH_TOKEN] instead]")
        private const val REFRESH_TOKEN = "refreshToken"

        @Deprecated(message = "[Use [SESSION_TYPE] instead]")
        private const val SESSION_TYPE= "sessionType"
    }
}
