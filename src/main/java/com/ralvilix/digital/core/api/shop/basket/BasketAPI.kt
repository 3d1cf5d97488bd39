/*
 * Base class for basket web calls. It builds the endpoint name from "baskets", an optional basket
 * ID and a sub-path, sends the cached token, and expects a BasketResponse.
 * onWebServiceLoadedListener sorts each response into a fault or a success. Some faults clear the
 * cached basket, and a success goes through onResult, which stores the basket in DataCaching under
 * isScanAndGoReq and only then calls the subclass's onSuccess. Helper methods build the
 * shipping-method and address JSON that subclasses put into request bodies.
 */
package com.ralvilix.digital.core.api.shop.basket

import android.content.Context

import com.ralvilix.digital.core.api.shop.ShopApi
import com.ralvilix.digital.core.model.FaultType
import com.ralvilix.digital.core.model.customer.ContactDetails
import com.ralvilix.digital.core.util.DataCaching

import java.text.ParseException

import org.json.JSONException
import org.json.JSONObject

abstract class BasketAPI(_context: Context): ShopApi(_context) {

    private val apiType = "baskets"

    override fun getAPIName(): String {
        // With basket ID "/abc" and sub-path "/items" this gives "baskets/abc/items"; with both
        // defaults it gives just "baskets".
        return "$apiType${getBasketID()}${getAPISubType()}".trim()
    }

    /**
     * The token is read from the cache on each call, so a token stored after this object was
     * created is still used.
     */
    override fun getToken(): String? {
        return DataCaching(context).getToken()
    }

    override fun getReturnDataType(): Class<*>? {
        return BasketResponse::class.java
    }

    /**
     * Subclasses return the ID with a leading slash so that plain concatenation in getAPIName
     * forms the path.
     */
    open fun getBasketID(): String? {
        return ""
    }

    open fun getAPISubType(): String? {
        return ""
    }

    @Throws(ParseException::class)
    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is BasketResponse) {
            if (anObject.fault != null) {
                when {
                    // The cached basket for this flow, chosen by isScanAndGoReq, is dropped before
                    // onBasketNotFound runs, and that hook does nothing by default.
                    anObject.fault!!.type == FaultType.BasketNotFoundException -> {
                        DataCaching(context).setBasketDetails(null, isScanAndGoReq)
                        onBasketNotFound()
                    }
                    // This fault also clears the cached basket, and the whole fault object is
                    // passed to onError, not just its message.
                    anObject.fault!!.type == FaultType.InternalServerErrorException -> {
                        DataCaching(context).setBasketDetails(null, isScanAndGoReq)
                        onError(anObject.fault!!)
                    }
                    else -> onError(anObject.fault!!.message!!)
                }
            } else {
                // A fault-free response still counts as a failure when it carries no basket_id.
                if (anObject.basket_id != null) {
                    onResult(anObject)
                } else {
                    onError("Check API")
                }
            }
        } else {
            // Any other object, including null, is reported with its string form.
            onError("Response not found! $anObject")
        }
    }

    @Throws(ParseException::class)
    override fun onResult(item: Any?) {
        // The basket is cached before onSuccess runs, so onSuccess can read the updated basket; a
        // non-BasketResponse item makes the cast throw.
        DataCaching(context).setBasketDetails(item as BasketResponse, isScanAndGoReq)
        onSuccess()
    }

    @Throws(ParseException::class)
    abstract fun onSuccess()

    /**
     * Optional hook for subclasses.
     */
    open fun onBasketNotFound() {}

    @Throws(JSONException::class)
    fun getContactDetailsObject(contactDetails: ContactDetails): JSONObject {
        val contactDetailsObject = JSONObject()
        contactDetailsObject.put("address1", contactDetails.addressLine1)
        contactDetailsObject.put("address2", contactDetails.addressLine2)
        contactDetailsObject.put("city", contactDetails.city)
        contactDetailsObject.put("country_code", "AE")
        contactDetailsObject.put("c_area", contactDetails.area)
        contactDetailsObject.put("title", contactDetails.title)
        contactDetailsObject.put("first_name", contactDetails.firstName)
        contactDetailsObject.put("last_name", contactDetails.lastName)
        contactDetailsObject.put("phone", contactDetails.mobileNumber)

        return contactDetailsObject
    }
    @Throws(JSONException::class)
    fun getStoreDetailsObject(contactDetails: ContactDetails): JSONObject {
            val contactDetailsObject = JSONObject()
            contactDetailsObject.put("address1", contactDetails.addressLine1)
            contactDetailsObject.put("city", contactDetails.city)
            contactDetailsObject.put("country_code", contactDetails.countryCode)
            contactDetailsObject.put("c_area",contactDetails.area)
            contactDetailsObject.put("postal_code", contactDetails.postal_code?:"")
            contactDetailsObject.put("c_latitude", contactDetails.c_latitude)
            contactDetailsObject.put("c_longitude", contactDetails.c_longitude)
            contactDetailsObject.put("c_storeID", contactDetails.c_storeID)
            contactDetailsObject.put("state_code", contactDetails.state_code)
            contactDetailsObject.put("title", contactDetails.title?:"")
            contactDetailsObject.put("first_name", contactDetails.firstName)
            contactDetailsObject.put("last_name", contactDetails.lastName)
            contactDetailsObject.put("phone", contactDetails.mobileNumber)
            contactDetailsObject.put("full_name", contactDetails.customerName?:"")

        return contactDetailsObject
    }

    /**
     * For example, ID "std" with store collection gives
     * {"shipping_method":{"id":"std"},"shipping_address":{store
     * fields},"c_isStoreCollection":true}.
     */
    @Throws(JSONException::class)
    fun getShippingMethodObject(id: String, contactDetails: ContactDetails?, isStoreCollect: Boolean): JSONObject {
        val jsonData = JSONObject()

        val shipping = JSONObject()
        shipping.put("id", id)
        jsonData.put("shipping_method", shipping)
        // shipping_address is added only when contact details are given, and the address format
        // follows isStoreCollect.
        contactDetails?.let {
            jsonData.put("shipping_address", if (isStoreCollect) getStoreDetailsObject(contactDetails) else getContactDetailsObject(contactDetails))
        }
        jsonData.put("c_isStoreCollection", isStoreCollect)
        return jsonData
    }

}
