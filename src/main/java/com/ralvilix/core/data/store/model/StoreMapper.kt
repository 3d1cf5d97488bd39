/*
 * Converts store responses into domain Store objects. Each field prefers the primary response
 * value and falls back to the store-prefixed one, then to an empty string, empty collection or
 * 0.0. StoreMapper maps a whole list with the default arguments, while mapStore can also take an
 * address response for contact details and an id override.
 */
package com.ralvilix.core.data.store.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.profile.address.model.AddressResponse
import com.ralvilix.core.data.profile.address.model.mapContactDetails
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.address.model.AddressType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.contact.model.Phone
import com.ralvilix.core.domain.city.model.Area
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.domain.city.store.model.Store

class StoreMapper : ModelMapper<List<StoreResponse>, List<Store>> {
    override fun map(responseModel: List<StoreResponse>): List<Store> {
        return responseModel.map { response -> response.mapStore() }
    }
}

/**
 * id prefers collectionCenterId, so passing "C1" yields "C1" whatever storeId is; if neither
 * contact info has a location, latitude and longitude both become 0.0.
 */
fun StoreResponse.mapStore(
    addressResponse: AddressResponse? = null,
    collectionCenterId: String? = null
) = Store(
    id = collectionCenterId ?: this.storeId.orEmpty(),
    name = this.name ?: this.storeName.orEmpty(),
    address = this.mapContactInfo(addressResponse),
    // The store contact info is only used when the primary contact info has no location
    longitude = (this.contactInfo?.location ?: this.storeContactInfo?.location)?.lng ?: 0.0,
    latitude = (this.contactInfo?.location ?: this.storeContactInfo?.location)?.lat ?: 0.0,
    services = this.services ?: this.storeServices.orEmpty(),
    openingHours = this.workingHours ?: this.storeWorkingHours ?: mapOf()
)

/**
 * Builds a store-type address with the fallback applied per field, so a null addressLine2 in
 * contactInfo is taken from storeContactInfo. Contact details come from addressResponse when it is
 * given; otherwise every contact field is empty.
 */
private fun StoreResponse.mapContactInfo(
    addressResponse: AddressResponse? = null
) = Address(
    addressLine1 = this.contactInfo?.addressLine1 ?: this.storeContactInfo?.addressLine1.orEmpty(),
    addressLine2 = this.contactInfo?.addressLine2 ?: this.storeContactInfo?.addressLine2.orEmpty(),
    area = this.mapArea(),
    countryCode = this.contactInfo?.country ?: this.storeContactInfo?.country.orEmpty(),
    addressType = AddressType.Store,
    note = "",
    id = this.storeId,
    contactDetails = addressResponse?.let { mapContactDetails(it) } ?: ContactDetails(
        firstName = "",
        lastName = "",
        email = "",
        phone = Phone("", "")
    ),
    isDefault = false
)

/**
 * Area and city codes are left empty, and only their names are filled, taken from contactInfo,
 * then storeContactInfo, then an empty string.
 */
private fun StoreResponse.mapArea() = Area(
    code = "",
    name = this.contactInfo?.area ?: this.storeContactInfo?.area.orEmpty(),
    city = City(
        code = "",
        name = this.contactInfo?.city ?: this.storeContactInfo?.city.orEmpty()
    )
)
