package com.ralvilix.core.data

import android.content.Context
import com.ralvilix.digital.tru.AppEnvironment

/**
 * Per-build settings: API base address, debug flag and the running brand.
 */
interface Environment {
    val baseUrl: String
    val isDebug: Boolean
    val brandName: AppBrand

    companion object {
        /**
         * Java system property that points every host the app calls (base, auth and config URLs all
         * derive from baseUrl) at another server, e.g. "http://127.0.0.1:8080/api/v2/".
         */
        const val BASE_URL_PROPERTY = "tru.baseUrl"

        /**
         * The app's environment: AppEnvironment, with its base URL replaced by the
         * [BASE_URL_PROPERTY] system property when that is set.
         */
        @Suppress("UNUSED_PARAMETER")
        fun build(context: Context): Environment {
            val appEnvironment = AppEnvironment()
            val baseUrlOverride = System.getProperty(BASE_URL_PROPERTY)
            return object : Environment {
                override val baseUrl = if (baseUrlOverride.isNullOrEmpty()) appEnvironment.baseUrl else baseUrlOverride
                override val isDebug = appEnvironment.isDebug
                override val brandName = appEnvironment.brandName
            }
        }
    }
}
