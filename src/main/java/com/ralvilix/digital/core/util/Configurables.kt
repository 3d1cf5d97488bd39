package com.ralvilix.digital.core.util

import android.content.Context
import com.google.gson.Gson

/**
 * A configurable configuration class, used by apps to read configurations.
 * There are two main configuration sources:
 * 1 - Online config: the cached online configuration, checked first
 * 2 - Local config: a local json file that resides in the assets folder, used when the online config has no value.
 *
 */
object Configurables {

    /**
     * Set on every getObject call. readSecondaryJSONFile reads assets through it, so getObject
     * must run before it.
     */
    private lateinit var context: Context

    /**
     * generic implementation that reads configurables, returns the parsed json value
     */
    fun getObject(context: Context, key: String): Any? {
        this.context = context

        // The online value wins. A key that is missing or null there falls through to the bundled
        // asset file.
        val mainConfig = DataCaching(context).getOnlineConfig()
        if (mainConfig != null) {
            val mainConfigValue = getKeyValueFromMap(mainConfig, key)
            if (mainConfigValue != null)
                return mainConfigValue
        }

        val localConfig = readSecondaryJSONFile()
        if (localConfig != null) {
            // No further fallback: a key absent from both sources yields null.
            return getKeyValueFromMap(localConfig, key)
        }
        return null
    }

    /**
     * generic implementation that looks for key and returns the corresponding value
     */
    fun getKeyValueFromMap(configObject: Any, key: String) : Any?{
        // Gson parsing into Any turns a JSON object into a Map and numbers into Double, so callers
        // cast the result.
        val map = configObject as Map<*, *>
        return if(map[key]!=null) map[key] else null
    }

    private fun readSecondaryJSONFile(): Any? {
        return try {
            // Re-read and re-parsed on every lookup the online config misses. A missing or
            // malformed file gives null.
            val jsonString = context.assets.open("config_secondary.json").bufferedReader().use { it.readText() }
            Gson().fromJson(jsonString, Any::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    open class ConfigurableKeys {
        companion object {
            const val BLUE_REWARDS_URL = "blue_rewards_url"
            const val BLUE_TOOL_TIP = "blue_tooltip"
            const val SITE_ID = "site_id"
            /**
             * Dotted names are looked up as single literal keys, not as nested paths.
             */
            const val STRINGS_EN = "strings.en"
            const val STRINGS_AR = "strings.ar"
            const val ENABLE_SNG = "enable_scan_and_buy"
            const val SHOW_BARCODE_SEARCH = "enable_barcode"
            const val SUPPORTED_PAYS = "supported_payment_methods"
        }
    }
}
