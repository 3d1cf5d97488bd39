/*
 * Declares the Retrofit endpoints for a user's account: registration, reading and updating the
 * profile overview, changing and resetting the password, and communication preferences. Each
 * method is a suspend call whose result is wrapped in MozComResponseEntity, so callers read
 * success, data and errors from that envelope.
 */
package com.ralvilix.core.data.profile

import com.ralvilix.core.data.MozComResponseEntity
import com.ralvilix.core.data.profile.model.CommunicationPreference
import com.ralvilix.core.data.profile.model.EmailRequestBody
import com.ralvilix.core.data.profile.model.PasswordRequestBody
import com.ralvilix.core.data.profile.model.ProfileOverviewResponse
import com.ralvilix.core.data.profile.model.ProfileRequestBody
import com.ralvilix.core.data.profile.model.ProfileUpdateResponse
import com.ralvilix.core.data.profile.model.RegisterResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Path prefix shared by every endpoint below; as a public top-level constant it is also visible
 * outside this interface.
 */
const val BASE = "users"

interface ProfileApi {

    @POST("$BASE/registration")
    suspend fun registerUserProfile(@Body body: ProfileRequestBody): MozComResponseEntity<RegisterResponse>

    @GET("$BASE/my-account/overview")
    suspend fun getProfileOverview(): MozComResponseEntity<ProfileOverviewResponse>

    /**
     * Updates use the bare prefix as the path and reuse the registration body type, but expect a
     * ProfileUpdateResponse back.
     */
    @PATCH(BASE)
    suspend fun setProfileOverview(@Body body: ProfileRequestBody): MozComResponseEntity<ProfileUpdateResponse>

    @PATCH("$BASE/change-password")
    suspend fun changePassword(@Body body: PasswordRequestBody): MozComResponseEntity<Boolean>

    @PUT("$BASE/forgot-password")
    suspend fun sendResetPassword(@Body body: EmailRequestBody): MozComResponseEntity<Boolean>

    @PUT("$BASE/communication-preference")
    suspend fun updateCommunicationPreferences(@Body body: CommunicationPreference): MozComResponseEntity<CommunicationPreference>
}
