/*
 * Posts a basket to the MobileApp-ProceedPayment endpoint as a form and routes the reply to
 * callbacks that subclasses implement. The query string carries the cached user's loyalty card,
 * the loyalty promotion parameter and a fixed jointoloyalty=false. The body carries the Base64
 * basket id and optional card fields. onWebServiceLoadedListener turns the parsed
 * ProceedPaymentResponse into onSuccess, onCyberSourceFormAction, onPaymentError or onError.
 */
package com.ralvilix.digital.core.api.storefront

import android.content.Context
import android.util.Base64
import android.util.Log

import com.ralvilix.digital.core.model.customer.Card
import com.ralvilix.digital.core.model.customer.Order
import com.ralvilix.digital.core.util.DataCaching

import java.net.HttpURLConnection

abstract class ProceedPaymentAPI(context: Context, private val basketId: String, private val cardDetails: Card?) : StoreFrontAPI(context) {

    /**
     * Each fragment begins with "&" so it can be appended to an existing query. loyaltycard is
     * added only when a cached user exists and has a card.
     */
    override fun getExtraParams(): String {
        var params = ""
        DataCaching(context).getUser()?.let {
            if (it.c_loyaltyCard != null)
                params += "&loyaltycard=" + it.c_loyaltyCard
        }
        params += getLoyaltyPromotionParam()
        params += "&jointoloyalty=false"
        return params
    }

    override fun getContentType(): String {
        return "application/x-www-form-urlencoded"
    }

    override fun getAPIName(): String? {
        return "MobileApp-ProceedPayment"
    }

    override fun getAdditionalProperties(conn: HttpURLConnection): HttpURLConnection {
        conn.setRequestProperty("x-requested-with", "XMLHttpRequest")
        return conn
    }

    override fun getRequestMethod(): String? {
        return "POST"
    }

    override fun getRequestBodyString(): String? {
        // Base64.DEFAULT ends its output with a newline, and trim removes it so the value stays on
        // one line in the body.
        val basketID = Base64.encodeToString(basketId.toByteArray(), Base64.DEFAULT).trim()
        var postData = "basketid=$basketID"
        cardDetails?.let {
            // cctoken is added only for a non-empty card id.
            if (it.id!!.isNotEmpty())
                postData += "&cctoken=${it.id}"
            if (it.isSaveNewCard)
                postData += "&savecard=${it.isSaveNewCard}"
            // Because this sits inside the card block, sngo is never sent when cardDetails is
            // null.
            if (isScanAndGoReq)
                postData += "&sngo=true"
        }
        return postData
    }

    override fun getReturnDataType(): Class<*>? {
        return ProceedPaymentResponse::class.java
    }

    override fun onResult(item: Any?) {
        TODO("not implemented")
    }

    /**
     * Status is checked first, then formAction, then error. For example, status "failed" with a
     * null formAction, error true and errorCode "validationerror_quantity" calls onPaymentError
     * with the server message, or the fallback text if there is none.
     */
    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is ProceedPaymentResponse) {
            if (anObject.status != "success") {
                // Without a card, a form action cannot be continued and falls through to the error
                // branches.
                if (anObject.formAction != null && cardDetails != null)
                    onCyberSourceFormAction(anObject.formAction, anObject.data, cardDetails!!)
                else if (anObject.error == true) {
                    if (anObject.errorCode == "validationerror_inventory" || anObject.errorCode == "validationerror_quantity")
                        onPaymentError(anObject.errorMessage
                                ?: "Oops! Someone snagged some of your items while you were shopping")
                    else
                        onError(anObject.errorMessage ?: "Missing error message")
                } else
                    onError("No Form data or Card")
            } else {
                if (anObject.order != null)
                    onSuccess(Order(anObject.order))
                else
                    onError("Success but no order")
            }
        } else
            onError("Unknown response")
    }

    abstract fun onCyberSourceFormAction(url: String, arguments: HashMap<String, String>, card: Card)

    abstract fun onSuccess(order: Order?)

    /**
     * The message is only logged locally. postErrorLog receives just the class tag.
     */
    override fun onError(message: String) {
        Log.e("ProceedPaymentAPI", message)
        postErrorLog(context, "ProceedPaymentAPI")
    }

    /**
     * The default only logs. Subclasses override it to show stock or quantity failures separately
     * from other errors.
     */
    open fun onPaymentError(errorMessage: String) {
        Log.e("ProceedPaymentAPI", "onPaymentError: $errorMessage")
    }

    override fun getAPIType(): String? {
        TODO("not implemented")
    }
}
