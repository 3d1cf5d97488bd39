/*
 * User profile joining contact details, preferences and loyalty link state; loyaltyPoints is the
 * only property that can change after creation.
 */
package com.ralvilix.core.domain.account.model

import com.ralvilix.core.domain.account.contact.model.ContactDetails
import java.io.Serializable

data class Profile(
    val salutation: String,
    val contactDetails: ContactDetails,
    val gender: Gender?,
    val dob: String?,
    val isLoyaltyLinked: Boolean,
    var loyaltyPoints: Long? = null,
    val password: String?,
    val enableSMS: Boolean,
    val enableEmail: Boolean,
    val userId: String? = null
) : Serializable {
    /**
     * Taken from contactDetails at construction; as a body property it is left out of equals and
     * copy.
     */
    val name: String = contactDetails.fullName
}
