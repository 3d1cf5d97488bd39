/*
 * Fetches a customer's saved payment instruments with a GET to /payment_instruments on top of the
 * customer request, parsed as CardListResponse. onWebServiceLoadedListener routes the reply: a
 * HookStatusException fault goes to noDefaultAddress or invalidCardDetails, other faults and Error
 * replies go to onError, and a fault-free list goes to onResult, which wraps each entry in a Card
 * for the abstract onFetch.
 */
package com.ralvilix.digital.core.api.shop.customer.payment

import android.content.Context

import com.ralvilix.digital.core.api.shop.customer.GetCustomerAPI
import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.model.FaultType
import com.ralvilix.digital.core.model.customer.Card

abstract class GetSavedCardsAPI(c: Context, customerId: String) :
    GetCustomerAPI(c, customerId) {

    override fun getSubApiDetail(): String {
        return "/payment_instruments"
    }

    override fun getRequestMethod(): String {
        return "GET"
    }

    override fun getReturnDataType(): Class<out Any?>? {
        return CardListResponse::class.java
    }

    /**
     * Gson can leave the non-null fault field null when the key is missing, so this null check is
     * what marks success.
     */
    public override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is CardListResponse) {
            if (anObject.fault != null) {
                if (anObject.fault!!.type == FaultType.HookStatusException) {
                    // Only statusCode "CUSTOMER" leads to noDefaultAddress; any other code, null
                    // included, leads to invalidCardDetails.
                    if (anObject.fault!!.arguments!!.statusCode == "CUSTOMER") {
                        noDefaultAddress()
                    } else {
                        invalidCardDetails()
                    }
                } else {
                    onError(anObject.fault)
                }
            } else {
                onResult(anObject)
            }
        } else if (anObject is Error) {
            onError(anObject.message)
        } else {
            onError("Response not found! $anObject")
        }
    }

    override fun onResult(item: Any?) {
        if (item is CardListResponse) {
            val addressList = ArrayList<Card>()
            // An empty data list still calls onFetch, with a new empty list, so subclasses get a
            // callback either way.
            if (item.data.isEmpty()) {
                onFetch(ArrayList())
            } else {
                for (address in item.data) {
                    addressList.add(Card(address))
                }
                onFetch(addressList)
            }
        }
    }

    open fun noDefaultAddress() {}

    open fun invalidCardDetails() {}

    abstract fun onFetch(list: ArrayList<Card>)

}
