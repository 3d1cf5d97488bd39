/*
 * Builds URL-encoded form bodies from string maps and composes a locale tag from the cached locale
 * and the cached app config's country code.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import java.net.URLEncoder
import java.util.HashMap

class ApiUtils(private val context: Context) {
    companion object{
        fun getRequestBodyFromHashMap(map: HashMap<String,String>) : String{
            var requestBody = ""
            var index = 0
            for(key in map.keys){
                if(index > 0)
                    requestBody += "&"
                // Keys follow the map's iteration order and are not encoded; only values go
                // through URLEncoder, so {a=1 2} gives a=1+2, and an empty map gives an empty
                // string.
                requestBody += key+"="+URLEncoder.encode(map[key]!!, "utf-8")
                index++
            }
            return requestBody
        }
    }

    fun getLocale(): String? {
        val cachedMainLocale = DataCaching(context).getLocale()
        val countryCode = DataCaching(context).getAppConfig().countryCode
        // Example: locale en and country code SA give en-SA; with no cached locale the result is
        // null whatever the country code.
        val cachedLocale = if(cachedMainLocale == null) null else "$cachedMainLocale-$countryCode"
        return cachedLocale
    }
}
