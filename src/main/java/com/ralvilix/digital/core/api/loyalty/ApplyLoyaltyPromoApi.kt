/*
 * Attaches a customer email to a basket through the basket API. The request targets the basket's
 * "/customer" sub-path with a JSON body {"email": ...}, and subclasses supply the email.
 */
package com.ralvilix.digital.core.api.loyalty

import android.content.Context

import com.ralvilix.digital.core.api.shop.basket.BasketAPI

import org.json.JSONObject

abstract class ApplyLoyaltyPromoApi(_context: Context, private val basketId: String): BasketAPI(_context) {

    abstract fun getEmailId(): String

    override fun getBasketID(): String {
        return "/$basketId"
    }

    override fun getRequestBodyString(): String {
        val json = JSONObject()
        json.put("email", getEmailId())

        return json.toString()
    }

    override fun getAPISubType(): String {
        return "/customer"
    }

    override fun getRequestMethod(): String {
        return "POST"
    }

    override fun getExtraParams(): String {
        // The request is sent as POST while this parameter names PUT.
        return "&method=PUT"
    }
}
