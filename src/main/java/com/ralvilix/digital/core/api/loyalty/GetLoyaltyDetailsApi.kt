/*
 * Fetches loyalty details for a card number with a GET on the card path and hands the parsed
 * LoyaltyDetails to onSuccess, or calls onFailure when the result was null.
 */
package com.ralvilix.digital.core.api.loyalty

import android.content.Context

import com.google.gson.Gson

abstract class GetLoyaltyDetailsApi(context: Context, private val cardNumber: String): LoyaltyApi(context) {

    abstract fun onSuccess(details: LoyaltyDetails)
    abstract fun onFailure()

    override fun getRequestMethod(): String {
        return "GET"
    }

    override fun getApiName(): String {
        return "${LoyaltyApi.create_card}?cardnumber=$cardNumber"
    }

    override fun processResult(result: String?): Any? {
        return if (result != null) {
            Gson().fromJson(result, LoyaltyDetails::class.java)
        } else result
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is LoyaltyDetails) {
            // Unlike the mobile lookup, any parsed object counts as success, even if its fields
            // are null.
            onSuccess(anObject)
        } else onFailure()
    }
}
