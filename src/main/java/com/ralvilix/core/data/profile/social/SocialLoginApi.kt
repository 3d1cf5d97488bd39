/*
 * Declares a Retrofit call that posts a social login body and gets back an envelope wrapping a
 * SocialResponse.
 */
package com.ralvilix.core.data.profile.social

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.profile.social.model.SocialRequestBody
import com.ralvilix.core.data.profile.social.model.SocialResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SocialLoginApi {

    /**
     * The relative path resolves against the Retrofit instance's base URL.
     */
    @POST("users/exists/social-login")
    suspend fun getUser(@Body body: SocialRequestBody): MozComResponseEntity<SocialResponse>
}
