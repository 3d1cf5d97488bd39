package com.ralvilix.core.data.profile.address

import com.ralvilix.core.data.profile.address.model.AddressRequestBody
import com.ralvilix.core.data.profile.model.MobileNumber
import com.ralvilix.core.domain.account.address.model.Address

/**
 * telephone1 and mobile are both built from the same phone. A null contactDetails still sends two
 * MobileNumber objects, each with a null extension and number.
 */
fun mapAddressBody(address: Address): AddressRequestBody {
    // label is sent as addressType.toString(). mapAddressResponse compares the label with the
    // type's name, so the two strings must match.
    return AddressRequestBody(
        id = address.id,
        firstName = address.contactDetails?.firstName,
        lastName = address.contactDetails?.lastName,
        email = address.contactDetails?.email,
        telephone1 = MobileNumber(address.contactDetails?.phone?.extension, address.contactDetails?.phone?.number),
        mobile =  MobileNumber(address.contactDetails?.phone?.extension, address.contactDetails?.phone?.number),
        country = address.countryCode,
        area = address.area.code,
        city = address.area.city.code,
        addressLine1 = address.addressLine1,
        addressLine2 = address.addressLine2,
        label = address.addressType.toString(),
        note = address.note,
        prefferred = address.isDefault
    )
}
