/*
 * Builds storefront request URLs and auth for OCAPI subclasses, combining cached app config (host,
 * a site id picked by the scan-and-go flag, country) with the subclass's API name and parameters,
 * and signs each request with Basic credentials.
 */
package com.ralvilix.digital.core.api.storefront

import android.content.Context
import android.util.Base64

import com.ralvilix.digital.core.api.OCAPI
import com.ralvilix.digital.core.util.DataCaching

abstract class StoreFrontAPI(
    mContext: Context
) : OCAPI(mContext) {

    override fun getRequestUrl(): String {
        val dataCaching = DataCaching(context)
        val appConfig = dataCaching.getAppConfig()
        val siteId = if (isScanAndGoReq) {
            appConfig.site_id_sng
        } else {
            appConfig.site_id
        }

        // Both strings are appended right after the fixed user query pair, so a subclass returning
        // parameters must begin each with & to keep them as separate pairs.
        val params = getAPIParams()
        val extraParams = getExtraParams()
        val locale = getLocale()
        return appConfig.main_host +
                "on/demandware.store/Sites-" +
                siteId + "-Site" +
                locale + "/" +
                getAPIName() + "?user=mobileappuser" +
                params + extraParams
    }


    override fun getToken(): String {
        val data = "${StoreFrontCredentials(context).username}:${StoreFrontCredentials(context).password}"
        return "Basic " + Base64.encodeToString(data.toByteArray(), 0)
    }

    override fun getAPIParams(): String {
        return ""
    }

    open fun getExtraParams(): String {
        return ""
    }

    override fun getLocale(): String {
        val dataCaching = DataCaching(context)
        val locale = dataCaching.getLocale()
        val appConfig = dataCaching.getAppConfig()
        val countryCode = appConfig.countryCode
        // With no cached locale the language falls back to en, so countryCode AE gives /en_AE; the
        // leading slash separates it from the -Site segment.
        return if (locale == null) "/en_$countryCode" else "/" + locale + "_" + countryCode
    }

}
