/*
 * Sends a POST to the shop API's "sessions" endpoint, authenticated with the token that
 * DataCaching holds.
 */
package com.ralvilix.digital.core.api.shop.session

import android.content.Context

import com.ralvilix.digital.core.api.shop.ShopApi
import com.ralvilix.digital.core.util.DataCaching

abstract class GetStoreFrontSession(context: Context) : ShopApi(context) {
    override fun onWebServiceLoadedListener(anObject: Any?) {

    }

    override fun getAPIName(): String {
        return "sessions"
    }

    override fun getRequestMethod(): String {
        return "POST"
    }

    override fun getReturnDataType(): Class<Any> {
        return Any::class.java
    }

    /**
     * A new DataCaching is built on each call, so the token is read when the request is made, not
     * when the object is constructed.
     */
    override fun getToken(): String? {
        return DataCaching(
            context
        ).getToken()
    }

    override fun onResult(item: Any?) {
        TODO("not implemented")
    }

    override fun onNoResponseFromServer() {
    }
}
