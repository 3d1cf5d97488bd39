package com.ralvilix.digital.core.api.shop

import android.content.Context
import com.ralvilix.digital.core.api.OCAPI
import com.ralvilix.digital.core.util.DataCaching

/**
 * Base of the OCAPI Shop calls (baskets, customers, orders, product search, categories, stores,
 * sessions). The URL is built from the cached app config:
 * main_host + "s/<site id>/dw/shop/<ocapi_version>/<api name>?<params>&client_id=..&locale=..<extras>",
 * e.g. "https://host/s/site/dw/shop/v18_6/baskets/42/items?&client_id=..&locale=en-AE".
 * Scan-and-go requests use the scan-and-go site id.
 */
abstract class ShopApi(context: Context) : OCAPI(context) {

    override fun getRequestUrl(): String {
        val appConfig = DataCaching(context).getAppConfig()
        val siteId = if (isScanAndGoReq) appConfig.site_id_sng else appConfig.site_id
        return appConfig.main_host +
                "s/" + siteId +
                "/dw/" + getAPIType() + "/" + appConfig.ocapi_version + "/" +
                getAPIName() + "?" + (getAPIParams() ?: "") +
                CLIENT_ID_PARAM + getLocale() + (getExtraParams() ?: "")
    }

    /**
     * Every call here belongs to the OCAPI Shop API.
     */
    override fun getAPIType(): String {
        return "shop"
    }

    override fun getAPIParams(): String? {
        return ""
    }

    /**
     * The search text of the search calls (sent as q=); null when the call has none.
     */
    open fun getQuery(): String? {
        return null
    }

    /**
     * Appended after the locale, so a non-empty value must start with "&".
     */
    open fun getExtraParams(): String? {
        return ""
    }

    /**
     * The token cached with the user (see DataCaching.setUser).
     */
    override fun getToken(): String? {
        return DataCaching(context).getToken()
    }
}
