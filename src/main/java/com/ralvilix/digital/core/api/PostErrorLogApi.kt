/*
 * Posts an error log entry as a JSON body to the log endpoint under the configured host. The body
 * combines the given ErrorLog with the cached user's email, the cached config's version and site
 * id, and the device SDK level. The response is passed through unparsed, and both a result and a
 * missing response are ignored, so the caller gets no report back.
 */
package com.ralvilix.digital.core.api

import android.content.Context
import android.os.Build
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.model.AppConfig
import com.ralvilix.digital.core.model.ErrorLog
import com.ralvilix.digital.core.util.DataCaching
import com.ralvilix.digital.core.util.HTTPRequest
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

class PostErrorLogApi(context: Context,private val errorLog: ErrorLog) : HTTPRequest() {

    private var referenceContext:WeakReference<Context> = WeakReference(context)

    override fun getRequestUrl(): String? {
        // The log service sits under the configured host.
        val host = referenceContext.get()?.let { DataCaching(it).getAppConfig().main_host } ?: ""
        // The environment sits after api/, so host H/ with env prod gives H/api/prod/log.
        return "${host}api/${getEnvironment()}/log"
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String {
        // These defaults keep the body complete when the context is gone: an empty user and the
        // fields of a fresh AppConfig.
        var user = ""
        var appConfig = AppConfig()
        referenceContext.get()?.let {
            user = DataCaching(it).getUser()?.email ?: ""
            appConfig = DataCaching(it).getAppConfig()
        }


        val json = JSONObject()
        json.put("api", errorLog.api)
        json.put("response", errorLog.response)
        json.put("user", user)
        // Version 2.3.1, code 45 on SDK 33 gives Android v2.3.1 #45 33.
        json.put("source", "Android v${appConfig.version_name} #${appConfig.version_code} ${Build.VERSION.SDK_INT}")
        json.put("site_id", appConfig.site_id)
        json.put("notes", errorLog.notes)
        return json.toString()
    }

    private fun getEnvironment(): String {
        val context = referenceContext.get()
        return context?.getString(R.string.config_env) ?: ""
    }

    override fun processResult(result: String?): Any? {
        return result
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
    }

    override fun onNoResponseFromServer() {
    }

    override fun getRequestMethod(): String {
        return "POST"
    }
}
