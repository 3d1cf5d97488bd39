package com.ralvilix.core.data.profile

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.profile.model.ChangePasswordMapper
import com.ralvilix.core.data.profile.model.CommunicationPreference
import com.ralvilix.core.data.profile.model.EmailRequestBody
import com.ralvilix.core.data.profile.model.MobileNumber
import com.ralvilix.core.data.profile.model.PasswordRequestBody
import com.ralvilix.core.data.profile.model.PreferenceMapper
import com.ralvilix.core.data.profile.model.ProfileMapper
import com.ralvilix.core.data.profile.model.ProfileRequestBody
import com.ralvilix.core.data.profile.model.ProfileUpdateMapper
import com.ralvilix.core.data.profile.model.RegisterMapper
import com.ralvilix.core.domain.account.ProfileRepository
import com.ralvilix.core.domain.account.model.Profile
import com.orhanobut.logger.Logger

/**
 * Profile Repository to fetch and set information from network calls
 *
 * @property profileApi  profile api service
 * @property profileMapper     info mapper from remote to domain
 * @property profileUpdateMapper     Update SuccessMapper from remote to domain
 * @property changePasswordMapper     change password mapper from remote to domain
 * @property registerMapper     register mapper from remote to domain
 * @property preferenceMapper     preference mapper from remote to domain
 */
class ProfileRepositoryImpl(
    private val profileApi: ProfileApi,
    private val profileMapper: ProfileMapper,
    private val profileUpdateMapper: ProfileUpdateMapper,
    private val changePasswordMapper: ChangePasswordMapper,
    private val registerMapper: RegisterMapper,
    private val preferenceMapper: PreferenceMapper
) : ProfileRepository {

    /**
     * Register a user profile given credentials
     */
    override suspend fun registerProfileDetails(profile: Profile): Result<Boolean> {
        return try {
            // Registration sends the password and both opt-in flags but never salutation, dob or
            // gender. Every contact field uses safe calls, so a missing contactDetails sends nulls
            // instead of throwing. A MobileNumber is always built, with both fields null when
            // phone is absent.
            val requestBody = ProfileRequestBody(
                firstName = profile.contactDetails?.firstName,
                lastName = profile.contactDetails?.lastName,
                email = profile.contactDetails?.email,
                mobile = MobileNumber(
                    dialCode = profile.contactDetails?.phone?.extension,
                    number = profile.contactDetails?.phone?.number
                ),
                password = profile.password,
                enableEmail = profile.enableEmail,
                enableSMS = profile.enableSMS,
                salutation = null,
                dateOfBirth = null,
                gender = null
            )
            val result = profileApi.registerUserProfile(requestBody)

            // A successful call with no body yields SuccessWithNoResponse instead of Success. On
            // failure, the code falls back to "DEFAULT_ERROR". The title takes the first message,
            // then the error code, then a fixed text; an empty messages list counts as none. The
            // other methods repeat this handling.
            if (result.isSuccess) {
                if (result.responseData != null) {
                    Result.Success(
                        registerMapper.map(result.responseData)
                    )
                } else {
                    Result.SuccessWithNoResponse
                }
            } else Result.Error(
                ApiError(
                    errorCode = result.error ?: "DEFAULT_ERROR",
                    errorMessage = result.messages?.firstOrNull() ?: result.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            // Catching Throwable sends every failure to handleException, so the caller always gets
            // a Result rather than an exception. This covers building the body, the network call
            // and mapping the response.
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    /**
     * Get Profile overview Information
     */
    override suspend fun getProfileDetails(): Result<Profile> {
        return try {
            val result = profileApi.getProfileOverview()

            if (result.isSuccess) {
                if (result.responseData != null) {
                    Result.Success(
                        profileMapper.map(result.responseData)
                    )
                } else {
                    Result.SuccessWithNoResponse
                }
            } else Result.Error(
                ApiError(
                    errorCode = result.error ?: "DEFAULT_ERROR",
                    errorMessage = result.messages?.firstOrNull() ?: result.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    /**
     * Update Profile Information
     */
    override suspend fun updateProfileDetails(profile: Profile): Result<Profile> {
        return try {
            // contactDetails must not be null here; otherwise !! throws inside the try and the
            // caller receives handleException's result. This is the reverse of registration:
            // salutation, dob and gender are sent, while password and both opt-in flags are always
            // null. gender is sent as its toString() text.
            val requestBody = ProfileRequestBody(
                firstName = profile.contactDetails!!.firstName,
                lastName = profile.contactDetails.lastName,
                email = profile.contactDetails.email,
                mobile = MobileNumber(
                    dialCode = profile.contactDetails.phone?.extension,
                    number = profile.contactDetails.phone?.number
                ),
                password = null,
                enableEmail = null,
                enableSMS = null,
                salutation = profile.salutation,
                dateOfBirth = profile.dob,
                gender = profile.gender?.toString()
            )
            val result = profileApi.setProfileOverview(requestBody)

            if (result.isSuccess) {
                if (result.responseData != null) {
                    // The update response is mapped with profileUpdateMapper, not the profileMapper used by
                    // getProfileDetails, so the returned Profile comes from the update mapping.
                    Result.Success(
                        profileUpdateMapper.map(result.responseData)
                    )
                } else {
                    Result.SuccessWithNoResponse
                }
            } else Result.Error(
                ApiError(
                    errorCode = result.error ?: "DEFAULT_ERROR",
                    errorMessage = result.messages?.firstOrNull() ?: result.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    /**
     * Both passwords are sent exactly as given, with no checks here. A success with a body is
     * turned into the Boolean result by changePasswordMapper.
     */
    override suspend fun changePassword(
        currentPassword: String,
        newPassword: String
    ): Result<Boolean> {
        return try {
            val requestBody = PasswordRequestBody(
                oldPassword = currentPassword,
                newPassword = newPassword
            )
            val result = profileApi.changePassword(requestBody)

            if (result.isSuccess) {
                if (result.responseData != null) {
                    Result.Success(
                        changePasswordMapper.map(result.responseData)
                    )
                } else {
                    Result.SuccessWithNoResponse
                }
            } else Result.Error(
                ApiError(
                    errorCode = result.error ?: "DEFAULT_ERROR",
                    errorMessage = result.messages?.firstOrNull() ?: result.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    /**
     * The preference object is passed to the API as the request body unchanged; only the response
     * goes through preferenceMapper.
     */
    override suspend fun updateCommunicationPreferences(communicationPreference: CommunicationPreference): Result<Boolean> {
        return try {
            val result = profileApi.updateCommunicationPreferences(communicationPreference)

            if (result.isSuccess) {
                if (result.responseData != null) {
                    Result.Success(
                        preferenceMapper.map(result.responseData)
                    )
                } else {
                    Result.SuccessWithNoResponse
                }
            } else Result.Error(
                ApiError(
                    errorCode = result.error ?: "DEFAULT_ERROR",
                    errorMessage = result.messages?.firstOrNull() ?: result.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    override suspend fun sendResetLink(email: String): Result<Boolean> {
        // Unlike the other mappers, this one is created on each call rather than passed to the
        // constructor.
        val mapper = ResetLinkMapper()
        return try {
            val requestBody = EmailRequestBody(email = email)
            val result = profileApi.sendResetPassword(requestBody)

            if (result.isSuccess) {
                if (result.responseData != null) {
                    Result.Success(
                        mapper.map(result.responseData)
                    )
                } else {
                    Result.SuccessWithNoResponse
                }
            } else Result.Error(
                ApiError(
                    errorCode = result.error ?: "DEFAULT_ERROR",
                    errorMessage = result.messages?.firstOrNull() ?: result.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }
}
