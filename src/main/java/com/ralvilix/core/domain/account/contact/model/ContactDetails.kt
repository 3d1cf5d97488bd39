/*
 * Holds contact fields and derives the full name and phone text once, when the object is built.
 */
package com.ralvilix.core.domain.account.contact.model

import java.io.Serializable

data class ContactDetails(
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: Phone?
) : Serializable {

    /**
     * Null parts become empty and trim drops spare spaces, so a null firstName with lastName "Lee"
     * gives "Lee".
     */
    val fullName: String = "${firstName ?: ""} ${lastName ?: ""}".trim()

    val mobileNumber: String = "${phone?.extension ?: ""}${phone?.number ?: ""}"

}
