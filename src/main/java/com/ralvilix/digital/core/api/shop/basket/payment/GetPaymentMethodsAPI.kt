/*
 * Fetches the payment methods that apply to a basket and routes the parsed reply to the result or
 * error callbacks. getReturnDataType makes the reply parse as PayMethods, and
 * onWebServiceLoadedListener then checks it in order. A fault is handled before anything else, and
 * only a reply of type payment_method_result with a non-null method list reaches onResult.
 */
package com.ralvilix.digital.core.api.shop.basket.payment

import android.content.Context

import com.ralvilix.digital.core.api.shop.basket.BasketAPI
import com.ralvilix.digital.core.model.Fault
import com.ralvilix.digital.core.model.FaultType
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.text.ParseException

abstract class GetPaymentMethodsAPI(_context: Context, private var basket_id: String) : BasketAPI(_context) {
    override fun onSuccess() {
        TODO("not implemented")
    }

    override fun getBasketID(): String {
        return "/$basket_id"
    }

    @Suppress("UNCHECKED_CAST")
    override fun getReturnDataType(): Class<Any> {
        return PayMethods::class.java as Class<Any>
    }

    @Throws(ParseException::class)
    override fun onWebServiceLoadedListener(anObject: Any?) {
            if (anObject is PayMethods) {
                val methods = anObject
                if (methods.fault != null) {
                    // Internal server faults get a generic message, and every other fault type is
                    // passed on whole.
                    if (methods.fault.type == FaultType.InternalServerErrorException) {
                        onError("Something went wrong. Try again later.")
                    } else
                        onError(methods.fault)
                } else if (methods.type == "payment_method_result" && methods.applicable_payment_methods != null) {
                    // An empty method list still counts as a result and is not reported as an
                    // error.
                    onResult(anObject)
                } else
                    onError("Check API")
            } else
                onError("Response not found! $anObject")
    }

    override fun getAPISubType(): String {
        return "/payment_methods"
    }

    data class PayMethods(
            @SerializedName("fault") val fault: Fault?,
            @SerializedName("_type") val type: String?,
            @SerializedName("applicable_payment_methods") val applicable_payment_methods: ArrayList<ApplicableMethods> = arrayListOf()) : Serializable

    data class ApplicableMethods(
            @SerializedName("id") val id: String?,
            @SerializedName("name") val name: String?
    ):Serializable
}
