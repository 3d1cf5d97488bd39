/*
 * Lists a customer's saved addresses with a GET to "/addresses", relative to the customer request
 * in GetCustomerAPI. The reply is expected as CustomerAddresses. A fault goes to onError;
 * otherwise each Address is wrapped in a CustomerAddress and the list goes to getAddresses.
 * noAddressesSaved is called when data is null.
 */
package com.ralvilix.digital.core.api.shop.customer.address

import android.content.Context
import com.ralvilix.digital.core.api.shop.customer.GetCustomerAPI
import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.model.customer.CustomerAddress

abstract class GetAddressesAPI(c: Context, customerId: String):GetCustomerAPI(c,customerId){
    abstract fun getAddresses(list: ArrayList<CustomerAddress>)
    abstract fun noAddressesSaved()

    override fun getRequestMethod(): String {
        return "GET"
    }

    /**
     * Add, update and delete requests override this path, adding an address id where one is
     * needed.
     */
    override fun getSubApiDetail(): String {
        return "/addresses"
    }

    @Suppress("UNCHECKED_CAST")
    override fun getReturnDataType(): Class<Any>? {
        return CustomerAddresses::class.java as Class<Any>
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is CustomerAddresses) {
            val addresses = anObject
            if (addresses.fault != null) {
                onError(addresses.fault)
            } else {
                onResult(anObject)
            }
        } else if (anObject is Error) {
            val e: Error = anObject
            onError(e.message)
        } else {
            onError("Response not found! $anObject")
        }
    }

    override fun onResult(item: Any?) {
        if (item is CustomerAddresses) {
            val list: ArrayList<CustomerAddress> = ArrayList();
            // An empty data list still reaches getAddresses as an empty list; only a null list
            // leads to noAddressesSaved.
            if (item != null && item.data != null) {
                for (address in item.data) {
                    list.add(CustomerAddress(address));
                }
                getAddresses(list);
            } else {
                noAddressesSaved();
            }
        }
    }

}
