/*
 * Sends a DELETE for one item of the cached wishlist, under the customer path that GetCustomerAPI
 * builds.
 */
package com.ralvilix.digital.core.api.shop.customer

import android.content.Context
import com.ralvilix.digital.core.util.DataCaching

abstract class DeleteFromWishlistAPI(context: Context, private var itemID: String, customerId: String) :
    GetCustomerAPI(context, customerId) {

    override fun getSubApiDetail(): String {
        // The wishlist ID is read from DataCaching, where GetWishlistAPI stores it, so a wishlist
        // must be loaded first.
        return "/product_lists/${DataCaching(context).getWishlistID()}/items/$itemID"
    }

    override fun getReturnDataType(): Class<Any> {
        return Any::class.java
    }

    /**
     * Skips GetCustomerAPI's fault check and hands any parsed response to onResult.
     */
    override fun onWebServiceLoadedListener(anObject: Any?) {
        onResult(anObject)
    }

    override fun onResult(item: Any?) {
        //Override at child
    }

    override fun getRequestMethod(): String {
        return "DELETE"
    }

}
