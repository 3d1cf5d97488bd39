package com.ralvilix.digital.core.util

import android.content.Context
import android.content.pm.PackageManager

class ConfigUtils(private val context: Context) {

    companion object {
        /**
         * Where the config files lie under the configured host (AppConfig.main_host).
         */
        const val BASE_CONFIG_URL = "config/"
    }

    /**
     * The URL comes from the installed versionName. Example: version "2.3.1" for app "shop" gives
     * main_host + BASE_CONFIG_URL + "shop/android/2_3_1.json".
     */
    fun getConfigFile(packageName: String, appName: String): String {
        return try {
            val version = context.packageManager.getPackageInfo(packageName, 0).versionName
            "${DataCaching(context).getAppConfig().main_host}$BASE_CONFIG_URL$appName/android/${getConfigFileName(version)}"
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
            Unit.toString()
        }
    }

    private fun getConfigFileName(version: String): String {
        // Every dot is replaced, not only the first.
        return version.replace(".", "_") + ".json"
    }
}
