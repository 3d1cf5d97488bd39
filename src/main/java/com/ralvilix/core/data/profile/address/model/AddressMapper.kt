/*
 * Turns an AddressResponse into the domain Address, replacing each absent string with an empty
 * string, an absent prefferred flag with false and an absent or unknown label with
 * AddressType.Home. AddressMapper only delegates to mapAddressResponse, which builds the contact
 * details through mapContactDetails and the area through mapAreaResponse.
 */
package com.ralvilix.core.data.profile.address.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.address.model.AddressType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.contact.model.Phone
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City

class AddressMapper : ModelMapper<AddressResponse, Address> {
    override fun map(responseModel: AddressResponse): Address = mapAddressResponse(responseModel)
}

fun mapAddressResponse(responseModel: AddressResponse): Address {
    return Address(
        id = responseModel.id,
        contactDetails = mapContactDetails(responseModel),
        countryCode = responseModel.country ?: "",
        area = mapAreaResponse(responseModel.areaInfo, responseModel.cityInfo),
        addressLine1 = responseModel.addressLine1 ?: "",
        addressLine2 = responseModel.addressLine2 ?: "",
        addressType = when {
            // The label must equal an enum constant name exactly, case included: "Office" gives
            // Office and "Store" gives Store, while "office", any other text or null gives Home.
            responseModel.label != null -> {
                when {
                    responseModel.label == AddressType.Office.name -> AddressType.Office
                    responseModel.label == AddressType.Store.name -> AddressType.Store
                    else -> AddressType.Home
                }.takeIf { responseModel.label != null } ?: AddressType.Home
            }
            else -> AddressType.Home
        },
        note = responseModel.note ?: "",
        isDefault = responseModel.prefferred ?: false
    )
}

/**
 * A null areaInfo or cityInfo still yields an Area and a City, with empty codes and null names.
 */
private fun mapAreaResponse(areaInfo: AreaInfo?, cityInfo: CityInfo?): Area {
    return Area(
        code = areaInfo?.areaCode ?: "",
        name = areaInfo?.areaName,
        City(code = cityInfo?.cityCode ?: "", name = cityInfo?.cityName)
    )
}

/**
 * Only telephone1 feeds the phone; without it the Phone holds an empty dial code and an empty
 * number.
 */
fun mapContactDetails(responseModel: AddressResponse): ContactDetails {
    return ContactDetails(
        firstName = responseModel.firstName ?: "",
        lastName = responseModel.lastName ?: "",
        email = responseModel.email ?: "",
        phone = Phone(responseModel.telephone1?.dialCode ?: "", responseModel.telephone1?.number ?: "")
    )
}
