/*
 * Fetches the versioned app configuration JSON and caches it. processResult stores a generic parse
 * of the body as the online config, then parses it again into AppConfig.
 * onWebServiceLoadedListener stamps an AppConfig with this build's version name and code, caches
 * it and passes it to onSuccess. On any other result it clears the cached config, reads back what
 * DataCaching then returns, stamps the version onto that, saves it and calls
 * onNoResponseFromServer. The context is held weakly, so every context-dependent step is skipped
 * once it is gone.
 */
package com.ralvilix.digital.core.api

import android.content.Context
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.model.AppConfig
import com.ralvilix.digital.core.util.DataCaching
import com.ralvilix.digital.core.util.HTTPRequest
import com.google.gson.Gson
import java.lang.ref.WeakReference

abstract class GetAppConfigAPI(context:Context,private val versionName: String,private val versionCode: Int) : HTTPRequest() {

    abstract fun onSuccess(config: AppConfig)

    private var referenceContext = WeakReference<Context>(context)

    override fun getRequestUrl(): String? {
        // Dots in the version are replaced so the file has one extension, e.g. 2.3.1 becomes
        // 2_3_1.json, under the configured host. If the context is gone, the URL is relative (no
        // host) and the environment and brand segments are empty.
        return "${getHost()}${getEnvironment()}/${getBrandName()}/android/${versionName.replace(".","_")}.json"
    }

    override fun processResult(result: String?): Any? {
        // A null body yields null without touching the cached online config.
        if (result == null) return null
        return try {
            // The generic parse is stored first, so a body that is valid JSON but does not map to
            // AppConfig still updates the online config, while malformed JSON throws here and
            // yields null.
            setOnlineConfig(Gson().fromJson(result,Any::class.java))
            Gson().fromJson(result, getReturnDataType())
        }catch (e:Exception){
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun getReturnDataType(): Class<Any> {
        return AppConfig::class.java as Class<Any>
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        var context: Context?
        if(anObject is AppConfig){

            // Version fields come from the constructor and overwrite any values the downloaded
            // file holds.
            anObject.version_name = versionName
            anObject.version_code = versionCode

            context = referenceContext.get()
            context?.let {
                DataCaching(it).setAppConfig(anObject)
            }
            onSuccess(anObject)
        }else{
            context = referenceContext.get()
            context?.let {
                // Clearing first means the getAppConfig call below returns whatever DataCaching
                // gives with nothing stored, and that object is stamped with the version and saved
                // again.
                DataCaching(it).setAppConfig(null)
                val appConfig = DataCaching(it).getAppConfig()
                appConfig.version_name = versionName
                appConfig.version_code = versionCode
                DataCaching(it).setAppConfig(appConfig)
            }
            onNoResponseFromServer()
        }
    }

    private fun setOnlineConfig(response:Any?){
        val context = referenceContext.get()
        context?.let {
            DataCaching(it).setOnlineConfig(response)
        }
    }

    private fun getHost(): String {
        val context = referenceContext.get()
        // Used as the URL prefix with no separator added, so the cached main_host must end with a
        // slash for the path to join correctly.
        return context?.let { DataCaching(it).getAppConfig().main_host } ?: ""
    }

    private fun getBrandName(): String {
        val context = referenceContext.get()
        return context?.getString(R.string.config_brand_key) ?: ""
    }

    private fun getEnvironment(): String {
        val context = referenceContext.get()
        return context?.getString(R.string.config_env) ?: ""
    }

}
