/*
 * Deletes the address addressId by sending DELETE to "/addresses/{addressId}" with an empty body,
 * reusing the AddAddressAPI plumbing.
 */
package com.ralvilix.digital.core.api.shop.customer.address

import android.content.Context
import com.ralvilix.digital.core.model.customer.CustomerAddress

abstract class DeleteAddressAPI(c: Context, private val addressId: String, customerId: String) :
    AddAddressAPI(c, customerId) {

    override fun getSubApiDetail(): String {
        return "/addresses/$addressId"
    }

    override fun getReturnDataType(): Class<Any>? {
        return Any::class.java
    }

    /**
     * Any response type is accepted and passed straight on, with no fault or Error checks, but the
     * inherited onResult reacts only to an Address.
     */
    override fun onWebServiceLoadedListener(anObject: Any?) {
        onResult(anObject)
    }

    override fun getNewAddress(): CustomerAddress {
        TODO("not implemented")
    }

    override fun onSuccess(customerAddress: CustomerAddress) {
        TODO("not implemented")
    }

    override fun getRequestMethod(): String {
        return "DELETE"
    }

    override fun getRequestBodyString(): String {
        return ""
    }
}
