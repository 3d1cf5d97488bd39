/*
 * Requests stores near a given coordinate. The overrides name the "stores" endpoint, add latitude
 * and longitude to the query text and declare StoreListResult as the response type. Each loaded
 * response goes to onFetched as a city-keyed map when it is a StoreListResult, and to onError
 * otherwise.
 */
package com.ralvilix.digital.core.api.shop

import android.content.Context

import com.ralvilix.digital.core.model.Error
import com.ralvilix.digital.core.model.shop.Store

import java.util.ArrayList
import java.util.HashMap

abstract class GetStoreListAPI(
        context: Context,
        val latitude: Double,
        val longitude: Double
) : ShopApi(context)  {
    override fun getAPIName(): String =
        "stores"

    abstract fun onFetched(citymap: HashMap<String, ArrayList<Store>>)

    override fun getExtraParams(): String {
        var params = ""
        // For latitude 1.5 and longitude 2.0 this yields "&latitude=1.5&longitude=2.0".
        params += "&latitude=$latitude&longitude=$longitude"
        return params
    }

    override fun getReturnDataType(): Class<*> =
        StoreListResult::class.java

    override fun onResult(item: Any?) {
        if (item is StoreListResult)
            onFetched(Store.getCityMap(item))
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is StoreListResult) {
            onResult(anObject)
        } else if (anObject is Error) {
            onError(anObject.message)
        } else {
            onError("Response not found!")
        }
    }

}
