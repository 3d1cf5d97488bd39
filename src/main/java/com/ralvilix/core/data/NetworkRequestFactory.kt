package com.ralvilix.core.data

import com.ralvilix.core.base.UiError
import com.orhanobut.logger.Logger
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

/**
 * Uses koin library for dependencies injection
 */
object NetworkRequestFactory : KoinComponent {


    /**
     * Environment data
     */
    private val environment by inject<Environment>()

    /**
     * TokenAuthenticator <br/>
     * A TokenAuthenticator is responsible returning a request that includes a credential to satisfy an authentication challenge.
     */
    private val authenticator by inject<TokenAuthenticator>()

    /**
     * RequestInterceptor<br/>
     * A RequestInterceptor has access to the full lifecycle of calls made with the HTTP client.
     * This can be used to observe and transform API calls in addition to OkHttpClient.interceptors.
     */
    private val requestInterceptor by inject<RequestInterceptor>()

    /**
     * Moshi instance used to read and write JSON.
     */
    private val moshi by inject<Moshi>()

    /**
     * Returns instance of MoshiConverterFactory
     */
    private val converterFactory = MoshiConverterFactory.create()

    /**
     * Returns a client(instance) for http request to send HTTPS requests
     */
    private val okHttpClient = buildHttpClient()

    /**
     * Retrofit builder<br/>
     * Retrofit turns your HTTP API into a Kotlin interface
     */
    private val retrofitClient by lazy {
        // Built once on first use, so the base URL is read a single time; later changes to
        // environment.baseUrl do not affect services already created.
        createRetrofitClient(environment.baseUrl)
    }

    /**
     * Returns a new fully configured Retrofit builder object
     */
    internal fun createRetrofitClient(baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(converterFactory)
            .client(okHttpClient)
            .build()


    /**
     * Creates a http client instance for sending HTTPS requests with properties like
     * authenticator(token management), logging interceptors etc.
     */
    private fun buildHttpClient(): OkHttpClient {
        // Runs eagerly when the object is first touched, so Environment, TokenAuthenticator and
        // RequestInterceptor must already be registered in Koin by then.
        val okHttpClient = OkHttpClient.Builder()
        okHttpClient.authenticator(authenticator)
        // Application interceptors run in the order added, so the logging interceptor below sees
        // the headers this one adds.
        okHttpClient.addInterceptor(requestInterceptor)
        if (environment.isDebug) {
            // Logs full headers and bodies, and only when isDebug is set.
            okHttpClient.addInterceptor(createLoggingInterceptor())
        }
        // callTimeout caps the whole call, including redirects and authenticator retries; read and
        // connect timeouts apply per phase, 30 seconds each.
        okHttpClient.callTimeout(30, TimeUnit.SECONDS)
        okHttpClient.readTimeout(30, TimeUnit.SECONDS)
        okHttpClient.connectTimeout(30, TimeUnit.SECONDS)
        return okHttpClient.build()
    }

    /**
     * HttpLoggingInterceptor<br/>
     * An OkHttp interceptor which logs request and response information
     */
    private fun createLoggingInterceptor() = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    /**
     * Creates Retrofit service, provides interface for communicating with backend
     */
    fun <RequestApi> createApiService(service: Class<RequestApi>): RequestApi {
        return retrofitClient.create(service)
    }

    /**
     * Create a network request from the provided request block and returns the wrapped result
     *
     * @param isConfig when true, a failed request returns SuccessWithNoResponse
     */
    internal fun <ResponseType> performRequest(isConfig: Boolean = false, request: () -> ResponseType): Result<ResponseType> {
        return try {
            val responseType = request()
            Result.Success(responseType)
        } catch (e: Throwable) {
            // With isConfig, every failure, cancellation included, becomes SuccessWithNoResponse
            // and handleException is skipped, so no error state is set.
            if (isConfig) Result.SuccessWithNoResponse else handleException(e)
        }
    }

    /**
     * Performs the provided Repository network request and maps the response to expected model
     * Note: Use this method only when API request returns wrapped response
     *
     * T -> Response type
     * R -> Expected return type
     * @param modelMapper Model mapper provided as nullable; without it a successful response returns SuccessWithNoResponse
     * @param request Retrofit request to be performed i.e, Repository to be called
     *
     * @return Result<R> response data wrapped in Result
     */
    internal fun <T, R> performRequestWithMap(modelMapper: ModelMapper<T, R>?, request: () -> MozComResponseEntity<T>): Result<R> {
        return try {
            val mozComResponseEntity = request()
            if (mozComResponseEntity.isSuccess) {
                // A success with null responseData or no mapper yields SuccessWithNoResponse,
                // never Success(null).
                mozComResponseEntity.responseData?.let { responseData ->
                    modelMapper?.let {
                        Result.Success(modelMapper.map(responseData))
                    } ?: Result.SuccessWithNoResponse
                } ?: Result.SuccessWithNoResponse
            } else {
                val errorCode = mozComResponseEntity.error ?: DEFAULT_ERROR_CODE
                // Message falls back from the first server message to the error code, then to the
                // default. For example, error "E1" with an empty messages list gives
                // ApiError("E1", "E1").
                val errorMessage = mozComResponseEntity.messages?.firstOrNull() ?: mozComResponseEntity.error ?: DEFAULT_ERROR_MESSAGE
                Result.Error(ApiError(errorCode, errorMessage))
            }
        } catch (e: Throwable) {
            // Exceptions thrown by modelMapper.map also land here.
            Logger.e(e, " <- Exception")
            handleException(e)
        }
    }

    /**
     * Logs the pretty model in JSON format
     * @param mozComResponseEntity type of response body
     */
    private fun <T> logPrettyJsonResponse(mozComResponseEntity: MozComResponseEntity<T>) {
        val mozComResponseType: ParameterizedType =
            Types.newParameterizedType(MozComResponseEntity::class.java, Any::class.java)
        val adapter = moshi.adapter<Any>(mozComResponseType)
        Logger.json(adapter.toJson(mozComResponseEntity))
    }

    /**
     * Common exception handler for all the network and other exceptions that occur in the app
     * */
    fun <T> handleException(throwable: Throwable): Result<T> {
        // Branch order matters: SocketTimeoutException and JsonEncodingException are both
        // IOExceptions, so they must precede the IOException branch.
        return when (throwable) {
            is retrofit2.HttpException -> Result.HttpError(createHttpError(throwable))
            is JsonEncodingException -> Result.Error(createCommonErrorBody(throwable.localizedMessage ?: DEFAULT_ERROR_MESSAGE))
            is SocketTimeoutException ->
                Result.NetworkError.also { it.appState.setError(UiError("Request timed out")) }
            is IOException -> Result.NetworkError
            is CancellationException -> Result.JobCancellationError
            else -> Result.Error(createCommonErrorBody(throwable.localizedMessage ?: DEFAULT_ERROR_MESSAGE))
        }
    }

    /**
     * Creates standard API error body
     */
    private fun createCommonErrorBody(
        message: String = DEFAULT_ERROR_MESSAGE,
        errorCode: String = DEFAULT_ERROR_CODE
    ) = ApiError(errorCode, message)

    /**
     * A missing body, or one that parses to null, falls back to the status code and exception
     * message; any parse exception falls back the same way.
     */
    private fun createHttpError(throwable: retrofit2.HttpException) =
        try {
            // Reading the source consumes the error body, so it cannot be read again afterwards.
            throwable.response()?.errorBody()?.source()?.let {
                moshi.adapter(HttpExceptionError::class.java).fromJson(it)
            } ?: HttpExceptionError(throwable.code(), throwable.localizedMessage)
        } catch (exception: Exception) {
            HttpExceptionError(throwable.code(), throwable.localizedMessage)
        }

    fun getBaseUrl() = environment.baseUrl

    /**
     * Constants
     */
    const val UNAUTHORIZED = 401
    private const val DEFAULT_ERROR_CODE = "DEFAULT_ERROR"
    private const val DEFAULT_ERROR_MESSAGE = "Error string"
}
