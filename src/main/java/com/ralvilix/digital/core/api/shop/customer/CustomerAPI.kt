/*
 * Base for customer endpoints. It posts to customers plus a subclass path, then stores the
 * returned customer, with the current HTTPRequest token, in DataCaching. If the previously cached
 * user was a guest who had a basket, the guest basket is merged before reporting. The merge is a
 * chain: MergeGuestBasket's onPostExecute starts GetBasketID. Its onBasketID either finishes at
 * once or starts a delete and a reference-basket create. onMergeDone finally calls onResult with
 * the freshly cached user.
 */
package com.ralvilix.digital.core.api.shop.customer

import android.content.Context
import android.os.AsyncTask

import com.ralvilix.digital.core.api.shop.ShopApi
import com.ralvilix.digital.core.api.shop.basket.BasketAPI
import com.ralvilix.digital.core.api.shop.basket.CreateBasketAPI
import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.model.FaultResponse
import com.ralvilix.digital.core.util.DataCaching
import com.ralvilix.digital.core.util.HTTPRequest

import java.text.ParseException

import org.json.JSONException
import org.json.JSONObject

abstract class CustomerAPI(private val _context: Context) : ShopApi(_context) {
    /**
     * Compared against the auth_type of the user cached before this response.
     */
    companion object {
        const val GUEST_USER = "guest"
        const val REGISTERED_USER = "registered"
    }

    public override fun getToken(): String? {
        return DataCaching(_context).getToken()
    }

    public override fun getAPIName(): String {
        // Subclass names need their own leading slash; the default empty name gives just
        // customers.
        return "customers".plus(getSubApiName())
    }

    open fun getSubApiName(): String {
        return ""
    }

    public override fun getReturnDataType(): Class<*>? {
        return CustomerDetailsResponse::class.java
    }

    @Throws(ParseException::class)
    public override fun onWebServiceLoadedListener(anObject: Any?) {
        when(anObject) {
            is CustomerDetailsResponse -> {
                if (anObject.fault != null) {
                    onError(anObject.fault)
                } else {
                    // we need here also to merge the baskets
                    // if guest then the basketID is exist in the DataCaching
                    // and the user exist in the DataCaching before we set the user

                    val basketId = DataCaching(context).getBasketID()
                    val user = DataCaching(context).getUser()
                    // After this overwrites the cached user, the guest's auth_type survives only
                    // in the local user, which is why it is read first.
                    DataCaching(context).setUser(anObject, HTTPRequest.token)

                    // For example, a registered user signing in again has a previous auth_type of
                    // registered and goes straight to onResult. The customer_id!! throws if the
                    // cached guest has no id.
                    if ((anObject.auth_type != null)&&(basketId != null)&&(user != null)
                            &&(user.auth_type == GUEST_USER)) {
                        // guest mode
                        // make merge the 2 baskets
                        MergeGuestBasket(_context, user.customer_id!!, basketId).execute()
                    }
                    else {
                        onResult(anObject)
                    }
                }
            }

            is Error -> onError(anObject.message)

            else -> {
                onError("Response not found! $anObject")
            }
        }
    }

    @Throws(ParseException::class)
    private fun onMergeDone() {
        // This reports the user just cached by setUser, not the raw response object.
        onResult(DataCaching(context).getUser())
    }

    public override fun getRequestMethod(): String {
        return "POST"
    }

    private inner class MergeGuestBasket(private val context: Context, private val guestId :String, private val guestBasketId: String): AsyncTask<Void, Void, Void>() {
        /**
         * No background work is done; the task serves only to run onPostExecute, which AsyncTask
         * runs on the main thread.
         */
        override fun doInBackground(vararg params: Void?): Void? {
            return null
        }

        override fun onPostExecute(result: Void?) {
            GetBasketID(context).execute()
            super.onPostExecute(result)
        }

        private inner class GetBasketID(context: Context) : CreateBasketAPI(context) {
            @Throws(ParseException::class)
            override fun onBasketID(basketID: String) {
                // When the basket returned already is the guest's, nothing needs merging.
                if (basketID == guestBasketId) { // the guest and the merged id are same
                    onMergeDone()
                } else {
                    // The delete's result is not awaited; onMergeDone comes only from
                    // CreateBasketFromReferenceAPI's onSuccess.
                    DeleteBasketAPI(context, basketID).execute()
                    CreateBasketFromReferenceAPI(context, guestId, guestBasketId).execute()
                }
            }
        }
    }

    private inner class DeleteBasketAPI(_context: Context, private val basketID: String) : BasketAPI(_context) {
        override fun getBasketID(): String {
            // A basket id b42 gives /b42.
            return "/".plus(basketID)
        }

        @Suppress("UNCHECKED_CAST")
        public override fun getReturnDataType(): Class<Any>? {
            return FaultResponse::class.java as Class<Any>
        }

        public override fun getRequestMethod(): String {
            return "DELETE"
        }

        /**
         * Success needs no follow-up, since only the reference create drives onMergeDone.
         */
        public override fun onSuccess() {}

        // a failed delete is ignored
        public override fun onError(message: String) {
        }
    }

    private inner class CreateBasketFromReferenceAPI(_context: Context, private val guestID: String,
                                                     private val guestBasketID: String) : BasketAPI(_context) {
        @Throws(ParseException::class)
        public override fun onSuccess() {
            // End of the merge path, reached only after the reference basket is created.
            onMergeDone()
        }

        @Throws(JSONException::class)
        public override fun getRequestBodyString(): String {
            // The body names the guest customer and basket the new basket is built from.
            return JSONObject().let {
                it.put("customer_id", guestID)
                it.put("basket_id", guestBasketID)
                return@let it.toString()
            }
        }

        public override fun getBasketID(): String {
            // The create is posted to the /reference basket sub-path.
            return "/reference"
        }
        public override fun getRequestMethod(): String {
            return "POST"
        }
    }
}
