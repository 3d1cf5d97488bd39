/*
 * Fetches the city list from the "MobileApp-CityList" StoreFront endpoint. A good reply is turned
 * into a city map through CityList, cached with DataCaching, and then passed to onFetch. An Error
 * model sends its message to onError.
 */
package com.ralvilix.digital.core.api.storefront

import android.content.Context

import com.ralvilix.digital.core.model.City
import com.ralvilix.digital.core.model.CityList
import com.ralvilix.digital.core.util.DataCaching

abstract class GetCityListAPI(context: Context) : StoreFrontAPI(context) {
    override fun getAPIType(): String =
        TODO("not implemented")

    override fun getAPIName(): String {
        return "MobileApp-CityList"
    }

    override fun getReturnDataType(): Class<Any> {
        return Any::class.java
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if (anObject is com.ralvilix.digital.core.model.Error) {
            onError(anObject.message)
        } else if (anObject is Any) {
            val cityMap = CityList(anObject as ArrayList<Any>).cityMap
            val dataCaching = DataCaching(context)
            dataCaching.setCityList(cityMap)
            onFetch(cityMap)
        } else {
            onError("Response not found!")
        }
    }

    abstract fun onFetch(cityList: HashMap<String, City>)
    override fun onResult(item: Any?) {
        TODO("not implemented")
    }
}
