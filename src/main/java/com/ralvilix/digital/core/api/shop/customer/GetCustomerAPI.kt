/*
 * Base for requests under one customer: the path is the customer id plus a detail suffix from
 * subclasses. A parsed profile without a fault is cached and then reported; anything else goes to
 * onError.
 */
package com.ralvilix.digital.core.api.shop.customer

import android.content.Context
import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.util.DataCaching

abstract class GetCustomerAPI(c: Context ,val customerId: String) : CustomerAPI(c) {

    override fun getSubApiName(): String {
        // With customerId "42" and a detail of "/product_lists", the sub-API name is
        // "/42/product_lists".
        return "/" + customerId + getSubApiDetail()
    }

    /**
     * The profile is cached before onResult runs, so listeners can already read the cached user.
     */
    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is CustomerDetailsResponse) {
            val response = anObject
            if (response.fault != null) {
                onError(response.fault!!)
            } else {
                DataCaching(context).setUser(anObject)
                onResult(anObject)
            }
        } else if (anObject is Error) {
            onError(anObject.message)
        } else
            onError("Response not found! " + anObject)
    }

    open fun getSubApiDetail(): String {
        return ""
    }
}
