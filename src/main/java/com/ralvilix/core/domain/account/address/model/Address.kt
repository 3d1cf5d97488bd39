/*
 * Serializable address model whose contact fields and display strings are worked out once, at
 * construction, from its contact details, area and city.
 */
package com.ralvilix.core.domain.account.address.model

import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.city.model.Area
import java.io.Serializable

data class Address(
    val id: String?,
    var contactDetails: ContactDetails?,
    val countryCode: String,
    val area: Area,
    val addressLine1: String,
    val addressLine2: String,
    val addressType: AddressType,
    val note : String,
    var isDefault : Boolean,
) : Serializable {

    /**
     * Read only when the object is built, so assigning contactDetails afterwards leaves
     * contactName and contactNumber unchanged.
     */
    val contactName: String? = contactDetails?.fullName

    val contactNumber: String? = contactDetails?.mobileNumber

    val oneLiner = "${addressLine1}, ${area.name}, ${area.city.name}".trim()
    val twoLiner = "${addressLine1}, ${addressLine2}\n${area.name}, ${area.city.name}".trim()

    /**
     * Declared in the body, so it is left out of equals, hashCode and copy.
     */
    var clickType : AddressClickType = AddressClickType.Edit
}
