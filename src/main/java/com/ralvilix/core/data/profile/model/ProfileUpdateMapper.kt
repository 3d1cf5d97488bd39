/*
 * Turns a ProfileUpdateResponse into a domain Profile. It first groups the name, email and mobile
 * number into ContactDetails, then adds salutation, gender and date of birth.
 */
package com.ralvilix.core.data.profile.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.contact.model.Phone
import com.ralvilix.core.domain.account.model.Gender
import com.ralvilix.core.domain.account.model.Profile

class ProfileUpdateMapper : ModelMapper<ProfileUpdateResponse, Profile> {
    override fun map(responseModel: ProfileUpdateResponse): Profile {
        val details = responseModel.run {
            ContactDetails(
                firstName = firstName,
                lastName = lastName,
                email = email,
                phone = Phone("", mobile.number ?: ""),
            )
        }

        return responseModel.run {
            // Gender.valueOf needs the exact constant name, so a gender string that matches no
            // constant throws IllegalArgumentException, while a null gender stays null. The
            // loyalty link, password, user ID and notification flags get fixed values instead of
            // being read from the response.
            Profile(
                contactDetails = details,
                salutation = salutation,
                gender = gender?.let { Gender.valueOf(it) },
                dob = dateOfBirth,
                isLoyaltyLinked = false,
                password = null,
                userId = null,
                enableEmail = false,
                enableSMS = false,
            )
        }
    }
}
