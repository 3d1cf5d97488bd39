/*
 * Obtains, refreshes and ends auth sessions through AuthApi and keeps the resulting session in
 * TokenManager. Each network path builds a request body, calls the API, and then turns the
 * response into a Result. A successful response with data is mapped by SessionMapper into Success.
 * A successful response without data becomes SuccessWithNoResponse, a failed one becomes Error,
 * and a thrown exception goes through NetworkRequestFactory.handleException. Only Success results
 * are written to the token manager, and an HTTP error during a token refresh ends the stored
 * session.
 */
package com.ralvilix.core.data.auth

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.TokenManager
import com.ralvilix.core.data.auth.model.AuthRequestBody
import com.ralvilix.core.data.auth.model.SessionMapper
import com.ralvilix.core.data.profile.social.model.SocialRegisterRequestBody
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.core.domain.auth.model.AuthRepository
import com.ralvilix.core.domain.auth.model.SessionDetails
import com.orhanobut.logger.Logger

/**
 * authUrl is used for guest, customer and refresh token calls, while authSocialUrl is used only
 * for social registration. guestLogin uses neither URL.
 */
class AuthRepositoryImpl(
    private val authUrl: String,
    private val authSocialUrl: String,
    private val api: AuthApi,
    private val modelMapper: SessionMapper,
    private val tokenManager: TokenManager

) : AuthRepository {
    companion object{
        private const val HTTP = "http://"
        private const val HTTPS = "https://"
        var forceLogout: Boolean = false
    }

    /**
     * Makes a network call only when no auth token is stored. If a token already exists, it
     * returns Success(true) without contacting the server. Every outcome is wrapped in Success, so
     * a failed guest login shows up as Success(false), not as Error.
     */
    override suspend fun createGuestSession(sessionType: SessionType): Result<Boolean> {
        var loginStatus = true
        if(tokenManager.getAuthToken().isEmpty())
        {
            val apiRequest = AuthRequestBody(
                sessionType.value,
                serviceUrl = getServiceUrl()
            )
            loginStatus  = createGuestSession(apiRequest)
        }

        return  Result.Success(loginStatus)
    }

    /**
     * Sends the user name and password in the body. On success, the mapped session is stored
     * before it is returned.
     */
    override suspend fun createUserSession(
        sessionType: SessionType,
        userName: String,
        password: String
    ): Result<SessionDetails> {

        val apiRequest = AuthRequestBody(
            sessionType.value,
            serviceUrl = getServiceUrl(),
            username = userName,
            password = password
        )
        return  createLoggedInSession(apiRequest)
    }

    override suspend fun createSocialSession(
        sessionType: SessionType,
        userName: String,
        externalIdentifier: String
    ): Result<SessionDetails> {

        // Social login sends the external identifier in place of a password.
        val apiRequest = AuthRequestBody(
            sessionType.value,
            serviceUrl = getServiceUrl(),
            username = userName,
            password = null,
            externalIdentifier = externalIdentifier
        )
        return  createLoggedInSession(apiRequest)
    }

    /**
     * Reduces the result to a Boolean. On Success it returns whatever updateSession returns.
     * SuccessWithNoResponse, Error and exception results all become false and store nothing.
     */
    private suspend fun createGuestSession(apiRequest: AuthRequestBody): Boolean {

        return when (val result: Result<SessionDetails> =
            try {
                Logger.d("Token-> createGuestSession authURl =  $authUrl")
                val response = api.generateAnonymousToken(authUrl, apiRequest)
                if (response.isSuccess) {
                    // A successful response with null responseData yields SuccessWithNoResponse,
                    // so no session is stored for it.
                    response.responseData?.let {
                        Result.Success(modelMapper.map(it))
                    } ?: Result.SuccessWithNoResponse
                } else {
                    // The error code falls back to "DEFAULT_ERROR". The message is the first
                    // server message, then the error code, then "Error string". For example, error
                    // "X" with no messages gives ApiError("X", "X").
                    Result.Error(
                        ApiError(
                            response.error ?: "DEFAULT_ERROR",
                            response.messages?.firstOrNull()
                                ?: response.error ?: "Error string"
                        )
                    )
                }
            } catch (throwable: Throwable) {
                Logger.e(throwable, " <- Exception")
                // The Result built by handleException becomes the subject of the when below, so
                // exceptions follow the same branches as API failures.
                NetworkRequestFactory.handleException(throwable)
            }
        ) {
            is Result.Success -> {
                tokenManager.updateSession(result.data)
            }
            else ->
                false
        }
    }

    /**
     * Unlike the guest path, this returns the Result itself, so callers see the error details. The
     * Boolean from updateSession is ignored here.
     */
    private suspend fun createLoggedInSession(apiRequest: AuthRequestBody): Result<SessionDetails> {

        return when (val result: Result<SessionDetails> =
            try {
                val response = api.generateCustomerToken(authUrl, apiRequest)
                if (response.isSuccess) {
                    response.responseData?.let {
                        Result.Success(modelMapper.map(it))
                    } ?: Result.SuccessWithNoResponse
                } else {
                    Result.Error(
                        ApiError(
                            response.error ?: "DEFAULT_ERROR",
                            response.messages?.firstOrNull()
                                ?: response.error ?: "Error string"
                        )
                    )
                }
            } catch (throwable: Throwable) {
                Logger.e(throwable, " <- Exception")
                NetworkRequestFactory.handleException(throwable)
            }
        ) {
            is Result.Success -> {
                tokenManager.updateSession(result.data)
                result
            }
            else -> result

        }
    }

    /**
     * Maps the social contact details onto the registration body. The email fills both the email
     * and username fields, and the phone number fills both phone and mobile. The body also carries
     * the auth token currently stored in the token manager.
     */
    override suspend fun registerSocialUserSession(socialLoginDetails: SocialLogin): Result<SessionDetails> {
        // The extension is only sent along with a phone number
        val phone =  if(socialLoginDetails.contactDetails?.phone?.number.isNullOrEmpty()) null else socialLoginDetails?.contactDetails?.phone?.extension
        val apiRequest =
            SocialRegisterRequestBody(
                firstName = socialLoginDetails.contactDetails?.firstName,
                lastName = socialLoginDetails.contactDetails?.lastName,
                email = socialLoginDetails.contactDetails?.email,
                dialCode = phone,
                phone = socialLoginDetails.contactDetails?.phone?.number,
                token = tokenManager.getAuthToken(),
                username = socialLoginDetails.contactDetails?.email,
                mobile =  socialLoginDetails.contactDetails?.phone?.number,
                externalIdentifier = socialLoginDetails.externalIdentifier,
                authSource = socialLoginDetails.sessionType.value
            )
        return registerSocialSession(apiRequest)
    }


    /**
     * Posts to authSocialUrl, not authUrl. A successful registration with data is stored as the
     * current session, just like a login.
     */
    private suspend fun registerSocialSession(apiRequest: SocialRegisterRequestBody): Result<SessionDetails> {

        return when (val result: Result<SessionDetails> =
            try {
                val response = api.registerSocialUser(authSocialUrl, apiRequest)
                if (response.isSuccess) {
                    response.responseData?.let {
                        Result.Success(modelMapper.map(it))
                    } ?: Result.SuccessWithNoResponse
                } else {
                    Result.Error(
                        ApiError(
                            response.error ?: "DEFAULT_ERROR",
                            response.messages?.firstOrNull()
                                ?: response.error ?: "Error string"
                        )
                    )
                }
            } catch (throwable: Throwable) {
                Logger.e(throwable, " <- Exception")
                NetworkRequestFactory.handleException(throwable)
            }
        ) {
            is Result.Success -> {

                tokenManager.updateSession(result.data)
                result
            }
            else -> result

        }
    }

    // Host part of the base URL, without scheme and path
    private fun getServiceUrl(): String {

        var tempUrl: String = NetworkRequestFactory.getBaseUrl()
        // The checks use contains, but removePrefix strips the scheme only when it sits at the
        // very start of the string.
        tempUrl = when {
            tempUrl.contains(
                HTTPS
            ) -> {
                tempUrl.removePrefix(HTTPS)
            }
            tempUrl.contains(
                HTTP
            ) -> {
                tempUrl.removePrefix(HTTP)
            }
            else -> {
                tempUrl
            }
        }
        // Keeps everything before the first "/", or the whole string when there is none. The
        // example above ends as "host:8080".
        return tempUrl.substringBefore("/")
    }

    /**
     * Sends the stored refresh token and returns one of three values. On Success it returns
     * updateSession's result. On HttpError it returns false after ending the session. For
     * SuccessWithNoResponse, Error and any other result it returns null, and the session is left
     * untouched.
     */
    override suspend fun refreshAuthToken(sessionType: SessionType): Boolean? {
        Logger.d("Token-> attempting  refreshAuthToken session  = $sessionType")

        return when (val result: Result<SessionDetails> =
            try {
                Logger.d("Token-> refreshAuthToken authURl $authUrl")
                val response = api.refreshAuthToken(
                    authUrl,
                    AuthRequestBody(
                        sessionType.value,
                        serviceUrl = getServiceUrl(),
                        refreshToken= tokenManager.getRefreshToken()
                    )
                )
                if (response.isSuccess) {
                    response.responseData?.let {
                        Result.Success(modelMapper.map(it))
                    } ?: Result.SuccessWithNoResponse
                } else {
                    Result.Error(
                        ApiError(
                            response.error ?: "DEFAULT_ERROR",
                            response.messages?.firstOrNull()
                                ?: response.error ?: "Error string"
                        )
                    )
                }
            } catch (throwable: Throwable) {
                Logger.e(throwable, " <- Exception")
                NetworkRequestFactory.handleException(throwable)
            }
        ) {
            is Result.Success -> {
                Logger.d("Token-> refresh Success")
                tokenManager.updateSession(result.data)
            }
            is Result.HttpError ->{
                val errorCode = result.error.status

                // Both branches end the session in the same way. UNAUTHORIZED and 500 differ from
                // other statuses only in the log message.
                when(errorCode){
                    NetworkRequestFactory.UNAUTHORIZED, 500 ->{
                        Logger.d("Token->  refresh error :HTTP_INTERNAL_ERROR")
                        logoutUserSession()
                    }
                    else ->{
                        Logger.d("Token-> refresh error : HTTPERror else")
                        logoutUserSession()
                    }
                }
                // The false result tells the caller that the refresh failed and the session has
                // already been cleared.
                false
            }
            else -> null

        }
    }

    /**
     * Calls the API without either configured URL and stores nothing in the token manager. Any
     * successful response returns SuccessWithNoResponse, whatever its body contains.
     */
    override suspend fun guestLogin(email: String): Result<NoResponse> {
        return try {

            val response = api.guestLogin(UserName(email))
            if (response.isSuccess) {
                Result.SuccessWithNoResponse
            } else {
                Result.Error(
                    ApiError(
                        response.error ?: "DEFAULT_ERROR",
                        response.messages?.firstOrNull()
                            ?: response.error ?: "Error string"
                    )
                )
            }
        } catch (throwable: Throwable) {
            Logger.e(throwable, " <- Exception")
            NetworkRequestFactory.handleException(throwable)
        }
    }

    /**
     * Clears the session through exitSession and always returns true. refreshAuthToken also calls
     * this when a refresh fails with an HTTP error.
     */
    override suspend fun logoutUserSession(): Boolean {
        tokenManager.exitSession()
        return true
    }

    /**
     * Login state is read from the token manager alone, so it reflects whatever the last
     * updateSession or exitSession left there.
     */
    override fun isLoggedIn() = tokenManager.isLoggedIn()
}
