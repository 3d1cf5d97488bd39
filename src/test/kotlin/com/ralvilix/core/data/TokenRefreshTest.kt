package com.ralvilix.core.data

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.ralvilix.core.domain.order.OrderRepository
import com.ralvilix.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** An expired token gets a 401; TokenAuthenticator refreshes it and the call goes through. */
class TokenRefreshTest : AppTest() {

    @Test
    fun expiredTokenIsRefreshedAfterA401() = runBlocking {
        appGet<AuthRepository>().createGuestSession(SessionType.GUEST).value()
        val tokens = appGet<TokenManager>()
        val before = tokens.getAuthToken()

        backend.expireTokens()
        appGet<OrderRepository>().getBasket().value()

        assertNotEquals(before, tokens.getAuthToken())
    }
}
