/*
 * Basket API request that sets the basket's customer email by sending a JSON body holding the
 * subclass's address. It uses POST as the method and adds a method=PUT parameter.
 */
package com.ralvilix.digital.core.api.shop.basket

import android.content.Context

import org.json.JSONException
import org.json.JSONObject

abstract class UpdateEmailInBasket(_context: Context, private val basketId: String) : BasketAPI(_context) {

    override fun getBasketID(): String {
        return "/$basketId"
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String? {
        val json = JSONObject()
        json.put("email", getEmailId())
        return json.toString()
    }

    override fun getAPISubType(): String? {
        return "/customer"
    }

    /**
     * Subclasses supply the address, which is read each time the request body is built.
     */
    abstract fun getEmailId(): String

    override fun getExtraParams(): String? {
        return "&method=PUT"
    }

    override fun getRequestMethod(): String? {
        return "POST"
    }
}
