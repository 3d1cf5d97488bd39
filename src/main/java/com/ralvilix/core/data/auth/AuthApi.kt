/*
 * Declares the suspend Retrofit calls for anonymous and customer tokens, token refresh, guest
 * checkout and social registration, each returning its decoded body inside MozComResponseEntity.
 * Every call but guestLogin takes its full address at call time through @Url.
 */
package com.ralvilix.core.data.auth

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.auth.model.AuthRequestBody
import com.ralvilix.core.data.auth.model.AuthResponse
import com.ralvilix.core.data.profile.social.model.SocialRegisterRequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface AuthApi {
    /**
     * This call and refreshAuthToken carry the No-Authentication: true header, which
     * generateCustomerToken and registerSocialUser lack.
     */
    @Headers("No-Authentication: true")
    @POST
    suspend fun generateAnonymousToken(
        @Url url: String,
        @Body body: AuthRequestBody
    ): MozComResponseEntity<AuthResponse>

    @POST
    suspend fun generateCustomerToken(
        @Url url: String,
        @Body body: AuthRequestBody
    ): MozComResponseEntity<AuthResponse>

    @Headers("No-Authentication: true")
    @PUT
    suspend fun refreshAuthToken(
        @Url url: String,
        @Body authRequestBody: AuthRequestBody
    ): MozComResponseEntity<AuthResponse>

    /**
     * The only fixed path, resolved against the Retrofit base URL; the body is a single email
     * object.
     */
    @PUT("orders/guest-checkout")
    suspend fun guestLogin(
        @Body requestBody: UserName
    ): MozComResponseEntity<NoResponse>

    @POST
    suspend fun registerSocialUser(
        @Url url: String,
        @Body body: SocialRegisterRequestBody
    ): MozComResponseEntity<AuthResponse>
}
