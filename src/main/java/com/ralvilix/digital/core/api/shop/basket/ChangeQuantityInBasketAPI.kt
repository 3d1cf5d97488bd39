/*
 * Describes a PATCH request that changes one basket item: the basket and item ids form the path
 * pieces, and subclasses supply the product id and quantity for the JSON body.
 */
package com.ralvilix.digital.core.api.shop.basket

import android.content.Context
import org.json.JSONObject

abstract class ChangeQuantityInBasketAPI(_context: Context, private var basketId: String, private var itemId: String) : BasketAPI(_context) {

    override fun getBasketID(): String {
        // Each path piece keeps its own leading slash, so basket "b1" and item "i2" give "/b1" and
        // "/items/i2".
        return "/$basketId"
    }

    override fun getAPISubType(): String {
        return "/items/$itemId"
    }

    override fun getRequestMethod(): String {
        return "PATCH"
    }

    override fun getRequestBodyString(): String {

        val jsonObject = JSONObject()
        jsonObject.put("product_id", getProductId())
        jsonObject.put("quantity", getQuantity())

        return jsonObject.toString()
    }

    abstract fun getProductId() : String
    abstract fun getQuantity(): Int
}
