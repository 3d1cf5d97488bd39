/*
 * Base for loyalty service requests. Each call sends a fixed Basic credential and targets the
 * loyalty endpoint from the cached app config, followed by the subclass's getApiName path.
 * Requests default to POST, and both card lookups override this with GET.
 */
package com.ralvilix.digital.core.api.loyalty

import android.content.Context

import com.ralvilix.digital.core.model.AppConfig
import com.ralvilix.digital.core.util.DataCaching
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.HTTPRequest

import java.lang.ref.WeakReference

abstract class LoyaltyApi(_context: Context): HTTPRequest() {

    private val reference = WeakReference<Context>(_context)

    companion object {
        val generateotp = "mobile/otp"
        val verifyotp = "mobile/otp/verify"
        // Shared by the mobile lookup and the card-number lookup, which differ only in their query
        // parameter.
        val create_card = "mobile/cards"
        val barcode = "cards/"
        private fun getBase64(): String {
            return Formatter.getBase64Encoded("YOUR_LOYALTY_USERNAME:YOUR_LOYALTY_PASSWORD")
        }
    }

    abstract fun getApiName(): String

    override fun getToken(): String {
        return "Basic ${LoyaltyApi.getBase64()}"
    }

    override fun getRequestUrl(): String {
        // If the context has been collected, the URL is built from a fresh AppConfig instead of
        // the cached one.
        var config: AppConfig = AppConfig()

        val context = reference.get()

        if (context != null) {
            val dataCaching = DataCaching(context)
            config = dataCaching.getAppConfig()
        }

        return config.urlOf(config.loyalty_endpoint) + getApiName()
    }

    override fun readTimeOut(): Int {
        return 3000
    }

    override fun onNoResponseFromServer() {

    }

    override fun getRequestMethod(): String {
        return "POST"
    }
}
