/*
 * Fetches the customer's product lists with products, images and prices expanded, using the cached
 * token. On success it looks only at the first list. If that list has type "wish_list", its ID is
 * cached for later item deletion, and its items are passed to loadWishListDetails. Otherwise
 * subclasses are asked to createNewWishList.
 */
package com.ralvilix.digital.core.api.shop.customer

import android.content.Context
import com.ralvilix.digital.core.model.FaultType
import com.ralvilix.digital.core.model.product.ProductInWishlist
import com.ralvilix.digital.core.util.DataCaching

abstract class GetWishlistAPI(context: Context, customerId: String) :
    GetCustomerAPI(context, customerId) {

    override fun getSubApiDetail(): String {
        return "/product_lists"
    }

    /**
     * Starts with "&", so it is appended after the query parameters the base request already has.
     */
    override fun getExtraParams(): String {
        return "&expand=product,images,prices"
    }

    override fun getToken(): String? {
        return DataCaching(context).getToken()
    }

    override fun getRequestMethod(): String {
        return "GET"
    }

    @Suppress("UNCHECKED_CAST")
    override fun getReturnDataType(): Class<Any> {
        return GetWishListResponse::class.java as Class<Any>
    }

    /**
     * Only an AuthorizationHeaderMissingException fault reaches onError; any other fault ends
     * without a callback.
     */
    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is GetWishListResponse) {
            val response = anObject
            if (response?.fault != null) {
                val fault = anObject.fault
                if (fault.type ==FaultType.AuthorizationHeaderMissingException)
                    onError(fault)
            } else
                onResult(anObject)
        } else
            onError("Response not found! " + anObject)
    }

    abstract fun createNewWishList()

    abstract fun loadWishListDetails(item: ArrayList<Any>)

    @Suppress("UNCHECKED_CAST")
    override fun onResult(item: Any?) {
        if (item is GetWishListResponse) {

            val response = item

            // Clears the cached ID first, so a previous wishlist ID does not remain when no
            // wish_list is found.
            DataCaching(context).setWishlistID(null)
            if (response.data != null) {
                val data = response.data
                // If data is empty, or the first list has another type such as "shopping_list", a
                // new wishlist is requested instead.
                if (data.isNotEmpty() && data[0].type == "wish_list") {
                    DataCaching(context).setWishlistID(data[0].id)
                    val list: ArrayList<Any> = arrayListOf()
                    if (data[0].customer_product_list_items != null) {
                        // Items without a product are skipped; each remaining product is read as a
                        // string map and wrapped with its item ID.
                        for (item in data[0].customer_product_list_items!!) {
                            if (item.product != null) {
                                list.add(
                                    ProductInWishlist(
                                        item.id,
                                        item.product as Map<String, String>
                                    )
                                )
                            }
                        }
                    }
                    loadWishListDetails(item = list)
                } else {
                    createNewWishList()
                }

            } else createNewWishList()
        }
    }
}
