package com.ralvilix.digital.core.util

import android.content.Context
import android.content.pm.PackageManager

class ConfigUtils(private val context: Context) {

    companion object {
        const val BASE_CONFIG_URL = "https://config-host.example/config/"
    }

    /**
     * The URL comes from the installed versionName. Example: version "2.3.1" for app "shop" gives
     * BASE_CONFIG_URL + "shop/android/2_3_1.json".
     */
    fun getConfigFile(packageName: String, appName: String): String {
        return try {
            val version = context.packageManager.getPackageInfo(packageName, 0).versionName
            "$BASE_CONFIG_URL$appName/android/${getConfigFileName(version)}"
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
