/*
 * Looks up a loyalty card number by mobile number with a GET and parses the JSON reply into
 * LoyaltyDetails. The number is reported through onSuccess, and every other outcome ends in
 * onFailure.
 */
package com.ralvilix.digital.core.api.loyalty

import android.content.Context

import com.google.gson.Gson
import java.net.URLEncoder

abstract class GetCardFromMobileApi(context: Context, private val mobile: String): LoyaltyApi(context) {

    abstract fun onSuccess(cardNumber: String)
    abstract fun onFailure()

    override fun getRequestMethod(): String {
        return "GET"
    }

    override fun getApiName(): String {
        // Encoding keeps characters such as "+" intact in the query, so "+44 1" becomes "%2B44+1".
        return "${LoyaltyApi.create_card}?mobile=" + URLEncoder.encode(mobile, "UTF-8")
    }

    override fun processResult(result: String?): Any? {
        return if (result != null) {
            Gson().fromJson(result, LoyaltyDetails::class.java)
        } else result
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is LoyaltyDetails) {
            // A null result, a missing card number and a blank card number all fall through to
            // onFailure.
            if (anObject.cardNumber != null && anObject.cardNumber!!.isNotBlank()) {
                onSuccess(anObject.cardNumber!!)
                return
            }
        }

        onFailure()
    }
}
