/*
 * Adds one product to the customer's wish list with a POST, and reports through onSuccess or
 * onAlreadyInWishlist, which subclasses implement. The path uses the wish list id cached in
 * DataCaching, so that id must be stored before execution, as CreateWishlistAPI does. The parsed
 * AddToWishListResponse is checked for a fault and then for a matching product_id. After that,
 * onResult inspects its flash messages to pick the callback.
 */
package com.ralvilix.digital.core.api.shop.customer

import android.content.Context

import com.ralvilix.digital.core.util.DataCaching

import org.json.JSONException
import org.json.JSONObject

abstract class AddToWishListAPI(context: Context, private var productID: String, customerId: String) : GetCustomerAPI(context, customerId) {

    public override fun getSubApiDetail(): String {
        // The id is read at call time; a cached id w1 gives /product_lists/w1/items.
        return "/product_lists/".plus(DataCaching(context).getWishlistID()).plus("/items")
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String {

        // The body is fixed apart from product_id: quantity 1, priority 0, public true.
        val jsonObject = JSONObject()
        jsonObject.put("type", "product")
        jsonObject.put("product_id", productID)
        jsonObject.put("priority", 0)
        jsonObject.put("quantity", 1)
        jsonObject.put("public", true)

        return jsonObject.toString()
    }

    @Suppress("UNCHECKED_CAST")
    public override fun getReturnDataType(): Class<Any>? {
        return AddToWishListResponse::class.java as Class<Any>
    }

    public override fun onWebServiceLoadedListener(anObject: Any?) {
        when(anObject) {
            is AddToWishListResponse -> {
                if (anObject.fault != null) onError(anObject.fault)
                else {
                    // A reply naming a different product counts as an error, not a success.
                    if (anObject.product_id  == productID) {
                        onResult(anObject)
                    } else {
                        onError("Check WishList API")
                    }
                }
            }

            else -> onError("Response not found! $anObject")
        }
    }

    public override fun onResult(item: Any?) {
        var productIsAlreadyInWishList = false
        if (item is AddToWishListResponse) {
            item.flash?.let {
                // Only the first flash entry is checked, and a null or empty flash list counts as
                // a fresh add.
                if ((it.isNotEmpty()&&it[0].type == "ProductAlreadyOnList"))
                    productIsAlreadyInWishList = true
            }
        }
        if (productIsAlreadyInWishList) // product is already on the wish list
            onAlreadyInWishlist()
        else
            onSuccess()
    }

    public override fun getRequestMethod(): String {
        return "POST"
    }

    abstract fun onSuccess()
    abstract fun onAlreadyInWishlist()
}
