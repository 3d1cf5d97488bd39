/*
 * When the device is online, requests the app's config file from a path built from the package
 * name and the app label, and only logs the result: the error message, the config's coupon value,
 * or a not-found line. The anonymous request takes its URL from getRequestUrl, which returns the
 * path computed just before the request is built.
 */
package com.ralvilix.digital.core

import com.ralvilix.digital.core.model.user.Config
import com.ralvilix.digital.core.util.ConfigUtils
import com.orhanobut.logger.Logger

abstract class LandingScreen : BasicActivity() {
    override fun whenOnline() {
        // Computed once per whenOnline call and captured by the anonymous request below.
        val fileUrl = getConfigFilePath()
        object : GetConfigFile(this@LandingScreen)
        {
            override fun getAPIName(): String {
                TODO("not implemented")
            }

            override fun getAPIParams(): String {
                TODO("not implemented")
            }

            override fun onResult(item: Any?) {
                TODO("not implemented")
            }

            override fun getAPIType(): String {
                TODO("not implemented")
            }

            override fun getRequestUrl(): String? {
                return fileUrl
            }

            override fun onWebServiceLoadedListener(anObject: Any?) {
                // A null or any other object type falls to the else branch and is logged as a
                // missing file.
                when (anObject) {
                    is Error -> anObject.message?.let { Logger.e("Config File: %s", it) }
                    is Config -> Logger.d("Config File - W: %s", anObject.coupon)
                    else -> Logger.e("Config File: %s", "File not found!")
                }
            }
        }.execute()
    }

    private fun getConfigFilePath() : String
    {
        // The label is read through applicationInfo.labelRes, so the manifest label must be a
        // string resource for getString to find it.
        return ConfigUtils(this).getConfigFile(packageName,resources.getString(applicationInfo.labelRes))
    }
}
