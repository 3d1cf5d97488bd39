/*
 * Answers OkHttp authentication challenges by refreshing the session and replaying the failed
 * request with a new Authorization header. Each challenge decrements the shared requestLoopCount.
 * When the count reaches zero, it is reset to 3 and null is returned, which makes OkHttp stop
 * retrying. A refresh result of true retries at once, false falls back to creating a guest
 * session, and any other result gives up. SessionManager is told of each outcome, and repository
 * calls block the OkHttp thread through runBlocking.
 */
package com.ralvilix.core.data

import com.ralvilix.core.base.SessionManager
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.orhanobut.logger.Logger
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Retry budget shared by RequestInterceptor and TokenAuthenticator: the interceptor raises it back to
 * 3 whenever it attaches a token, and each authentication challenge decrements it.
 */
val requestLoopCount = AtomicInteger(3)

class TokenAuthenticator(private val tokenManager: TokenManager) : Authenticator, KoinComponent {

    private val repository: AuthRepository by inject()

    private val sessionManager: SessionManager by inject()

    override fun authenticate(route: Route?, response: Response): Request? {
        // Starting from 3, the first two challenges leave 2 and 1 and retry, while the third
        // reaches 0 and stops.
        val newRequestLoopCount = requestLoopCount.decrementAndGet()
        if (newRequestLoopCount <= 0) {
            requestLoopCount.set(3)
            return null
        } else {
            val responseFromRefreshToken = runBlocking {
                val sessionType = tokenManager.getSessionType()
                Logger.d("Token-> refreshing token...  refreshAuthToken for $sessionType")
                repository.refreshAuthToken(sessionType)
            }
            Logger.d("Token-> refreshAuthToken result $responseFromRefreshToken")
            return when (responseFromRefreshToken) {
                true -> {
                    sessionManager.userSessionRefreshed()
                    continueRequest(response)
                }
                false -> {
                    // A failed refresh falls back to a new guest session; only Result.Success(true)
                    // retries the request.
                    val guestSessionCreationSuccessful = runBlocking {
                        Logger.d("Token-> refreshAuthToken has failed..attempting guest session creation... ")
                        repository.createGuestSession(SessionType.GUEST)
                    }

                    if (guestSessionCreationSuccessful is Result.Success && guestSessionCreationSuccessful.data) {
                        sessionManager.onGuestSessionCreatedAfterTokenExpiry()
                        continueRequest(response)
                    } else {
                        sessionManager.guestSessionCreationFailed()
                        null
                    }
                }
                else -> null
            }
        }
    }

    // Reads the token from TokenManager when it is called, so the request carries whatever token
    // the refresh or the guest session left there.
    private fun continueRequest(response: Response): Request {
        Logger.d("Token-> continueRequest")
        return response.request.newBuilder()
            .header("Authorization", "Bearer  ${tokenManager.getAuthToken()}")
            .build()
    }
}
