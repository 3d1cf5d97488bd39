/*
 * Creates a private wish list for the customer with a POST to /product_lists, and caches its id.
 * The body carries type wish_list, public false and a nested event object of type
 * product_list_event. On a WishlistDataResponse, onResult stores the returned id in DataCaching,
 * where AddToWishListAPI later reads it for its path. It also passes any items already on the list
 * to onNewWishlistCreated as ProductInWishlist objects.
 */
package com.ralvilix.digital.core.api.shop.customer

import android.content.Context

import com.ralvilix.digital.core.model.product.ProductInWishlist
import com.ralvilix.digital.core.util.DataCaching

import org.json.JSONException
import org.json.JSONObject

abstract class CreateWishlistAPI(context: Context, customerId: String) : GetCustomerAPI(context, customerId) {

    /**
     * The token is read from DataCaching at call time, so one stored after construction is still
     * used.
     */
    public override fun getToken(): String? {
        return DataCaching(context).getToken()
    }

    public override fun getSubApiDetail(): String {
        return "/product_lists"
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String {

        val jsonObject = JSONObject()
        jsonObject.put("type", "wish_list")
        jsonObject.put("public", false)

        JSONObject().let {
            json -> json.put("type", "product_list_event")
            jsonObject.put("event", json)
        }

        return jsonObject.toString()
    }

    @Suppress("UNCHECKED_CAST")
    public override fun getReturnDataType(): Class<Any>? {
        return WishlistDataResponse::class.java as Class<Any>
    }

    public override fun onWebServiceLoadedListener(anObject: Any?) {
        when(anObject) {
            is WishlistDataResponse -> {
                onResult(anObject)
            }

            else -> onError("Response not found! $anObject")
        }
    }

    @Suppress("UNCHECKED_CAST")
    public override fun onResult(item: Any?) {
        // The unchecked cast throws ClassCastException for any other type; within this class,
        // onResult is called only from onWebServiceLoadedListener, after the type check.
        val wishlistDataResponse = item as WishlistDataResponse
        if (wishlistDataResponse.id != null) {
            DataCaching(context).setWishlistID(wishlistDataResponse.id)
            val lstWishList : ArrayList<Any> = ArrayList()
            if (wishlistDataResponse.customer_product_list_items != null)
                wishlistDataResponse.customer_product_list_items!!.forEach {
                    // Each product is cast to Map<String, String> unchecked; a null item list
                    // gives an empty list, not an error.
                    lstWishList.add(ProductInWishlist(it.id, it.product as Map<String, String>))
                }

            onNewWishlistCreated(lstWishList)
        } else {
            // A reply without an id caches nothing and goes to onError.
            onError("Wishlist not found! $wishlistDataResponse")
        }
    }

    abstract fun onNewWishlistCreated(item: ArrayList<Any>)

    public override fun getRequestMethod(): String {
        return "POST"
    }
}
