/*
 * Adds a JSON content type and a bearer token header to each outgoing OkHttp request that lacks
 * the opt-out header, then forwards it down the chain. When no token is stored, the request still
 * goes out, without the Authorization header, and the missing token is recorded to Crashlytics.
 */
package com.ralvilix.core.data

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Authenticate and authorize the requests with Authorization header and token
 */
class RequestInterceptor(
    private val tokenManager: TokenManager
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()

        val builder = request.newBuilder()
        // Any non-empty value of the opt-out header skips both added headers, and that header
        // itself stays on the request.
        if (request.header(NO_AUTH).isNullOrEmpty()) {
            Logger.d("Token->  Auth API request = ${request.url}")
            builder.addHeader(CONTENT_TYPE, JSON_CONTENT)
            // A null token becomes empty, so a missing or empty token takes the logging branch.
            val authToken = tokenManager.getAuthToken().orEmpty()
            if (authToken.isEmpty()) {
                Logger.d("Token-> Auth token should be defined for auth apis = $builder")
                FirebaseCrashlytics.getInstance().recordException(Throwable("Auth token should be defined for auth apis = ${request.url}"))
            } else {
                if (requestLoopCount.get() < 3) {
                    requestLoopCount.set(3)
                }
                builder.addHeader("Authorization", "Bearer  $authToken")
            }
        }
        // addHeader appends, so a Content-Type or Authorization already on the request is kept
        // beside the new one.
        val response = chain.proceed(builder.build())
        checkForError(response)
        return response
    }

    private fun checkForError(response: Response) {
    }

    companion object {
        private const val NO_AUTH = "No-Authentication"
        private const val CONTENT_TYPE = "Content-Type"
        private const val JSON_CONTENT = "application/json"
    }

}
