/*
 * Fetches one order by number and email with the cached token. The reply is parsed as a
 * BasketResponse and checked for a fault. It is then passed to onResult and reaches the subclass
 * as an Order or null.
 */
package com.ralvilix.digital.core.api.shop.customer.order

import android.content.Context
import java.net.URLEncoder

import com.ralvilix.digital.core.api.shop.ShopApi
import com.ralvilix.digital.core.api.shop.basket.BasketResponse
import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.model.customer.Order
import com.ralvilix.digital.core.util.DataCaching

abstract class GetOrderDetailsAPI(context: Context,
                                  var orderNumber: String,
                                  var email: String) : ShopApi(context) {

    override fun getAPIName(): String =
        "orders/" + orderNumber

    override fun getToken(): String? =
        DataCaching(context).getToken()

    override fun getReturnDataType(): Class<Any> =
        BasketResponse::class.java as Class<Any>

    /**
     * The email is URL-encoded as UTF-8 so characters such as + or @ keep their meaning in the
     * query string.
     */
    override fun getExtraParams(): String =
        "&expand=images&searchtype=order&email=" + URLEncoder.encode(email, "UTF-8")

    abstract fun onFetch(order: Order?)

    abstract fun onOrderError()

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is BasketResponse) {
            // A parsed response that carries a fault goes to onOrderError, not onError.
            if (anObject.fault != null) {
                onOrderError()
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
        if (item is BasketResponse) {
            // An Order is built only when the returned number equals the requested one. A missing
            // or different number yields onFetch(null).
            if (item.order_no != null && item.order_no == orderNumber) {
                onFetch(Order(item))
            } else {
                onFetch(null)
            }
        }
    }
}
