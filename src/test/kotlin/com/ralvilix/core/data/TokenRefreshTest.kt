package com.ralvilix.core.data

import com.ralvilix.core.base.SessionManager
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/**
 * An expired token gets a 401; TokenAuthenticator refreshes it and the call goes through, or
 * reports that it could not. One test, as the HTTP client keeps the first test's authenticator.
 */
class TokenRefreshTest : AppTest() {

    @Test
    fun expiredTokenIsRefreshedAfterA401() = runBlocking {
        appGet<AuthRepository>().createGuestSession(SessionType.GUEST).value()
        val tokens = appGet<TokenManager>()
        val before = tokens.getAuthToken()

        backend.expireTokens()
        appGet<OrderRepository>().getBasket().value()

        assertNotEquals(before, tokens.getAuthToken())

        // the refresh token is refused too, and no guest session can be had instead
        backend.expireTokens(includeRefreshTokens = true)
        backend.guestGrantsDown = true
        try {
            appGet<OrderRepository>().getBasket()
        } finally {
            backend.guestGrantsDown = false
        }
        assertEquals(SessionManager.SessionState.GUEST_SESSION_CREATION_FAILED, appGet<SessionManager>().sessionState.value)
    }
}
