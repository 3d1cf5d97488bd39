/*
 * Posts form-encoded payment arguments to a URL the caller supplies, parses the JSON reply into
 * ProceedPaymentResponse with Gson, and sends the result to one of three abstract callbacks. A
 * "success" status that carries an order goes to onSuccess. A "3DRedirection" status goes to
 * on3DRedirectionAction with the ACS URL and the fields to post to it. Every other outcome goes
 * through onPaymentFailed, which logs an error and then calls onFailed.
 */
package com.ralvilix.digital.core.api.storefront

import android.content.Context

import com.ralvilix.digital.core.model.customer.Order
import com.ralvilix.digital.core.util.ApiUtils
import com.ralvilix.digital.core.util.HTTPRequest
import com.google.gson.Gson

import java.lang.ref.WeakReference

abstract class CompletePaymentAPI(
    context: Context,
    private val formAction: String,
    private var arguments: HashMap<String, String>
) :
    HTTPRequest() {
    /**
     * A weak reference keeps this request from holding the Context alive; if the Context has been
     * collected, the error log is skipped but onFailed still runs.
     */
    private val referenceContext: WeakReference<Context> = WeakReference(context)
    override fun getRequestUrl(): String {
        return formAction
    }

    override fun getRequestBodyString(): String {
        return ApiUtils.getRequestBodyFromHashMap(arguments)
    }

    private fun getReturnDataType(): Class<*> {
        return ProceedPaymentResponse::class.java
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        // A null or unparsed result fails this type check and is treated as a failed payment.
        if (anObject is ProceedPaymentResponse) {
            val response = anObject
            if (response.status != null) {
                when (response.status) {
                    "success" -> {
                        // A "success" reply without an order is still treated as a failure.
                        if (response.order != null) {
                            onSuccess(Order(response.order))
                        } else {
                            onPaymentFailed(anObject.toString())
                        }
                    }

                    "3DRedirection" -> {
                        // Form fields to be posted to the ACS URL
                        on3DRedirectionAction(
                            response.AcsURL!!,
                            HashMap<String, String>().apply {
                                // response.PAReq is posted under the key "PaReq".
                                put("PaReq", response.PAReq!!)
                                put("PAXID", response.PAXID!!)
                                put("MD", response.MD!!)
                                put("TermUrl", response.TermUrl!!)
                            })
                    }

                    else -> onPaymentFailed(anObject.toString())
                }
            } else {
                onPaymentFailed(anObject.toString())
            }
        } else {
            onPaymentFailed(anObject.toString())
        }
    }

    abstract fun onSuccess(order: Order)
    override fun processResult(result: String?): Any? {
        var returnObject: Any? = null
        try {
            // Any Gson exception is swallowed, so malformed JSON returns null instead of throwing.
            returnObject = Gson().fromJson(result, getReturnDataType())
        } catch (e: Exception) {
        }
        return returnObject
    }

    private fun onPaymentFailed(responseString: String) {
        referenceContext.get()?.let {
            postErrorLog(it, "CompletePaymentAPI")
        }
        onFailed()
    }

    abstract fun onFailed()
    abstract fun on3DRedirectionAction(
        url: String,
        arguments: HashMap<String, String>
    )

    /**
     * This content type matches the body, which ApiUtils builds from the arguments map.
     */
    public override fun getContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }

    override fun getRequestMethod(): String {
        return "POST"
    }
}
