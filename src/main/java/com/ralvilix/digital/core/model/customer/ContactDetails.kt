package com.ralvilix.digital.core.model.customer

import com.ralvilix.digital.core.api.shop.customer.CustomerDetailsResponse
import java.io.Serializable

/**
 * A person with an address: the shipping address of a basket (home delivery, or the collecting
 * store's address with its id and position, see BasketAPI), or the customer's own details sent by
 * UpdateCustomerAPI.
 */
class ContactDetails() : Serializable {

    var customerId: String? = null
    var title: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var customerName: String? = null
    var email: String? = null
    var mobileNumber: String? = null
    var addressLine1: String? = null
    var addressLine2: String? = null
    var city: String? = null
    var area: String? = null
    var countryCode: String? = null
    var postal_code: String? = null
    var state_code: String? = null
    var c_latitude: Double? = null
    var c_longitude: Double? = null
    var c_storeID: String? = null

    /**
     * The device's push token, registered with the customer (see BasicActivity).
     */
    var deviceId: String? = null

    constructor(customer: CustomerDetailsResponse) : this() {
        customerId = customer.customer_id
        title = customer.title
        firstName = customer.first_name
        lastName = customer.last_name
        customerName = customer.customer_name
        email = customer.email
        mobileNumber = customer.phone_home
    }
}
