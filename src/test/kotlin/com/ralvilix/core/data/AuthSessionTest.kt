/*
 * Follows the auth token through a guest session, a refused sign-in and a good one, using the
 * repository and TokenManager from the test app. The guest token is the reference: the refusal
 * must leave it in place, and a successful sign-in must replace it.
 */
package com.ralvilix.core.data

import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.ralvilix.testing.AppTest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Guest session, then sign-in with a wrong and a right password, through Retrofit against the stand-in. */
class AuthSessionTest : AppTest() {

    @Test
    fun guestSessionThenSignIn() = runBlocking {
        val auth = appGet<AuthRepository>()
        val tokens = appGet<TokenManager>()

        assertEquals(true, auth.createGuestSession(SessionType.GUEST).value())
        val guestToken = tokens.getAuthToken()
        assertTrue(guestToken.isNotEmpty())
        assertFalse(auth.isLoggedIn())

        // A wrong password comes back as Result.Error, not as a thrown exception, so it can be
        // checked with is.
        val refused = auth.createUserSession(SessionType.USER, "sara.ahmed@example.com", "wrong-password")
        assertTrue(refused is Result.Error)
        assertEquals(guestToken, tokens.getAuthToken())

        val session = auth.createUserSession(SessionType.USER, "sara.ahmed@example.com", "Toys4Sara!").value()
        assertEquals(SessionType.USER, session.sessionType)
        assertTrue(auth.isLoggedIn())
        assertTrue(tokens.getAuthToken() != guestToken)
    }
}
