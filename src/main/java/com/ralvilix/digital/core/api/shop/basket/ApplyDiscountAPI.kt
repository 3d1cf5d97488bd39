/*
 * Applies a discount code to a basket by sending {"code": discountCode} as a POST to the basket's
 * "/coupons" sub-path. Missing-code and invalid-code faults are reported here through onError with
 * the server's message. Every other response goes to BasketAPI's handling, which clears or caches
 * the basket and then calls onSuccess.
 */
package com.ralvilix.digital.core.api.shop.basket

import android.content.Context

import com.ralvilix.digital.core.model.FaultType

import java.text.ParseException

import org.json.JSONException
import org.json.JSONObject

abstract class ApplyDiscountAPI(_context: Context, private val basketID: String, private val discountCode:String): BasketAPI(_context) {
    override fun getBasketID(): String {
        return "/$basketID"
    }

    override fun getAPISubType(): String {
        return "/coupons"
    }

    override fun getRequestMethod(): String {
        return "POST"
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String {
        val jsonObject = JSONObject()
        jsonObject.put("code", discountCode)
        return jsonObject.toString()
    }

    @Throws(ParseException::class)
    override fun onWebServiceLoadedListener(anObject: Any?) {
        // Only these two coupon fault types skip the base handler, so basket-not-found and server
        // errors still clear the cached basket there; the `!!` on the message throws if the fault
        // has no message.
        if (anObject is BasketResponse) {
            if (anObject.fault != null) {
                when {
                    anObject.fault!!.type == FaultType.MissingCouponCodeException -> onError(anObject.fault!!.message!!)
                    anObject.fault!!.type == FaultType.InvalidCouponCodeException -> onError(anObject.fault!!.message!!)
                    else -> super.onWebServiceLoadedListener(anObject)
                }
            } else {
                super.onWebServiceLoadedListener(anObject)
            }
        } else {
            super.onWebServiceLoadedListener(anObject)
        }
    }
}
