/*
 * Reuses the customer saved-cards request but sends DELETE to the single instrument named by
 * paymentId, parsing the reply as a plain object and passing it straight to onResult without the
 * list's fault checks; the inherited onResult only acts on a CardListResponse.
 */
package com.ralvilix.digital.core.api.shop.customer.payment

import android.content.Context

import com.ralvilix.digital.core.model.customer.Card

@Suppress("MemberVisibilityCanBePrivate")
abstract class DeleteSavedCardAPI(c: Context, customerId: String,
                                  private val paymentId: String) :
    GetSavedCardsAPI(c, customerId) {
    override fun getRequestMethod(): String {
        return "DELETE"
    }

    override fun getSubApiDetail(): String {
        // For paymentId "abc" the path part becomes "/payment_instruments/abc".
        return "/payment_instruments/" + paymentId
    }

    override fun getReturnDataType(): Class<out Any?>? {
        return Any::class.java
    }

    public override fun onWebServiceLoadedListener(anObject: Any?) {
        onResult(anObject)
    }

    override fun onFetch(list: ArrayList<Card>) {
        TODO("not implemented")
    }
}
