package com.ralvilix.digital.core.model.customer

import com.ralvilix.digital.core.api.shop.customer.address.Address
import java.io.Serializable

/**
 * A customer's address as the address calls send and return it (the request keys are in
 * AddAddressAPI and UpdateAddressAPI).
 */
class CustomerAddress() : Serializable {

    var id: String = ""
    var addressLine1: String? = null
    var addressLine2: String? = null
    var city: String? = null
    var area: String? = null
    var countryCode: String? = null
    var macaniNumber: String? = null
    var note: String? = null

    constructor(address: Address) : this() {
        id = address.address_id
        addressLine1 = address.address1
        addressLine2 = address.address2
        city = address.city
        area = address.c_area
        countryCode = address.country_code
        macaniNumber = address.c_macaniNo
        note = address.c_note
    }
}
