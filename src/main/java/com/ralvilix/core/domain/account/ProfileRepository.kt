/*
 * Declares the profile operations: register, read and update the profile, change the password,
 * update communication preferences and send a reset link. Each suspends and wraps its outcome in
 * Result, and several outcomes are only a Boolean.
 */
package com.ralvilix.core.domain.account

import com.ralvilix.core.data.Result
import com.ralvilix.core.data.profile.model.CommunicationPreference
import com.ralvilix.core.domain.account.model.Profile

interface ProfileRepository {
    suspend fun registerProfileDetails(profile: Profile): Result<Boolean>

    suspend fun getProfileDetails(): Result<Profile>

    suspend fun updateProfileDetails(profile: Profile): Result<Profile>

    suspend fun changePassword(currentPassword: String, newPassword: String): Result<Boolean>

    suspend fun updateCommunicationPreferences(communicationPreference: CommunicationPreference): Result<Boolean>

    suspend fun sendResetLink(email: String): Result<Boolean>
}
