/*
 * Adds a payment instrument to a basket by POSTing a JSON body to the basket's payment_instruments
 * path. The body always carries payment_method_id, and only CREDIT_CARD adds nested card details
 * and the amount.
 */
package com.ralvilix.digital.core.api.shop.basket.payment

import android.content.Context

import com.ralvilix.digital.core.api.shop.basket.BasketAPI

import org.json.JSONException
import org.json.JSONObject

abstract class PostPaymentMethodAPI(_context: Context, private val basket_id: String, private val paymentType: String, private val amount: Double) : BasketAPI(_context) {

    override fun getBasketID(): String {
        return "/" + basket_id
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String? {

        val json = JSONObject()

        // This is an exact, case-sensitive match: for any other type the body is just
        // {"payment_method_id": type} and the amount is dropped.
        if (paymentType == "CREDIT_CARD") {
            json.put("payment_card", getCreditCardDetails())
            json.put("amount", amount)
        }

        json.put("payment_method_id", paymentType)

        return json.toString()

    }

    @Throws(JSONException::class)
    private fun getCreditCardDetails(): JSONObject {

        val json = JSONObject()

        //placeholder card values
        json.put("security_code", "")
        json.put("holder", "")
        json.put("card_type", "Visa")
        json.put("expiration_month", 0)
        json.put("expiration_year", 0)

        return json

    }

    override fun getAPISubType(): String? {
        return "/payment_instruments"
    }

    override fun getRequestMethod(): String {
        return "POST"
    }

}
