/*
 * Declares the authentication calls: a synchronous login check and suspending calls that open
 * user, social or guest sessions, register a social user, send a guest login, and refresh or end a
 * session.
 */
package com.ralvilix.core.domain.auth.model

import com.ralvilix.core.data.Result
import com.ralvilix.core.data.auth.NoResponse
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.social.model.SocialLogin

interface AuthRepository {

    fun isLoggedIn(): Boolean

    // User-Authentication
    suspend fun createUserSession(sessionType: SessionType, userName: String, password: String): Result<SessionDetails>

    suspend fun createSocialSession(
        sessionType: SessionType,
        userName: String,
        externalIdentifier: String
    ): Result<SessionDetails>

    suspend fun registerSocialUserSession(socialLoginDetails: SocialLogin): Result<SessionDetails>

    suspend fun guestLogin(email: String): Result<NoResponse>

    /**
     * Returns a nullable Boolean, so callers must handle null as well as true and false.
     */
    suspend fun refreshAuthToken(sessionType: SessionType): Boolean?

    suspend fun logoutUserSession(): Boolean

    // Guest Authentication
    suspend fun createGuestSession(sessionType: SessionType): Result<Boolean>
}
