/*
 * Creates a basket by POSTing a fixed one-shipment body with the standard shipping method, then
 * reduces the parsed CreateBasket reply to one basket id for the subclass's onBasketID. Both a new
 * basket_id and a fault's existing basketIds flow through onResult. Any other reply shape goes to
 * onError with a message.
 */
package com.ralvilix.digital.core.api.shop.basket

import android.content.Context

import com.ralvilix.digital.core.util.DataCaching

abstract class CreateBasketAPI(_context: Context) : BasketAPI(_context) {

    override fun getReturnDataType(): Class<Any> {
        return (CreateBasket::class.java) as Class<Any>
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {

        when {
            anObject is CreateBasket -> when {
                // No basket_id means the server sent a fault; fault arguments are checked before
                // the message, so arguments win when both exist.
                anObject.basket_id == null -> when {
                    anObject.fault != null -> when {
                        anObject.fault.arguments != null
                        -> {
                            // existing basket
                            onResult(anObject.fault.arguments.basketIds)
                        }
                        anObject.fault.message != null -> {
                            //something went error
                            onError(anObject.fault.message)
                        }
                        else -> {
                            // unknown error
                            onError("Fault has not argument or message")
                        }
                    }
                    else -> {
                        // unknown error
                        onError("Fault is NULL")
                    }
                }
                else -> {
                    // created basket
                    onResult(anObject.basket_id)
                }
            }
            else -> {
                // unknown error
                onError("Response not found! $anObject")
            }
        }
    }

    override fun onResult(item: Any?) {
        // Items that are not Strings are dropped without calling onBasketID or onError.
        if (item is String) {
            var value: String = item.toString()
            // Example: "a1, b2" has its last comma at index 2, so the substring from 4 gives "b2";
            // skipping two characters assumes a space follows the comma.
            if (item.contains(",")) {
                // keep only the last id of a ", "-separated list
                val endIndex: Int = value.lastIndexOf(",")
                value = value.substring(endIndex + 2, value.length)
            }
            onBasketID(value)
        }
    }

    override fun onSuccess() {
        TODO("not implemented")
    }

    abstract fun onBasketID(basketID: String)

    override fun getRequestBodyString(): String? = "{\"shipments\":[{\"_type\":\"shipment\",\"shipping_method\":{\"id\":\"standard\"}}]}"

    override fun getRequestMethod(): String = "POST"

    override fun onTokenExpired() {
        super.onTokenExpired()

        // After the base handling, the cached basket details for the isScanAndGoReq flow are
        // cleared.
        DataCaching(context).setBasketDetails(null, isScanAndGoReq)
    }
}
