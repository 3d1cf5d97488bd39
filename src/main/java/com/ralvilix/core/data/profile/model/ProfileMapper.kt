/*
 * Maps the network profile overview into the domain Profile. Absent optional fields become
 * defaults: an empty salutation or phone number, false for each flag, and zero points. The
 * password is always left null.
 */
package com.ralvilix.core.data.profile.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.contact.model.Phone
import com.ralvilix.core.domain.account.model.Gender
import com.ralvilix.core.domain.account.model.Profile
import com.ralvilix.core.utils.capitalizeWords
import com.ralvilix.core.utils.extension.safeGet

/**
 * If a non-blank gender does not match a Gender constant after capitalizeWords, valueOf throws.
 */
class ProfileMapper : ModelMapper<ProfileOverviewResponse, Profile> {
    override fun map(responseModel: ProfileOverviewResponse): Profile = with(responseModel){
        // The points text is parsed with toLong. For example, "120" gives 120 and null gives 0.
        // Non-numeric text throws NumberFormatException.
        Profile(
            salutation = title ?: "",
            contactDetails = ContactDetails(
                firstName = firstName,
                lastName = lastName,
                email = email,
                phone = Phone("", mobileNumber?.number ?: "")
            ),
            dob = dateOfBirth,
            gender = gender?.mapGender(),
            isLoyaltyLinked = loyaltyLinked ?: false,
            enableSMS = receiveSMSNotifications ?: false,
            enableEmail = receiveEmailNotifications ?: false,
            loyaltyPoints = points?.toLong() ?: 0,
            password = null,
            userId = userId.safeGet(),
        )
    }

    // A blank gender maps to no gender.
    private fun String.mapGender(): Gender? = if (isBlank()) null else Gender.valueOf(capitalizeWords())
}
