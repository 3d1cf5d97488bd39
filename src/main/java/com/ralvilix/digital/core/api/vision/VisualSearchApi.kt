/*
 * Posts a JPEG image as a Base64 data URI to the configured vision endpoint and turns the reply, a
 * JSON array of strings, into a list for the subclass's onResponse, which receives an empty list
 * on malformed, missing or failed replies.
 */
package com.ralvilix.digital.core.api.vision

import android.content.Context

import com.ralvilix.digital.core.model.AppConfig
import com.ralvilix.digital.core.util.DataCaching
import com.ralvilix.digital.core.util.HTTPRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.ref.WeakReference

import org.json.JSONObject

abstract class VisualSearchApi(_context: Context, private val base64String: String) : HTTPRequest() {

    override fun getRequestMethod(): String {
        return "POST"
    }

    /**
     * Held weakly so the request does not keep the context alive; if it has already been
     * collected, the URL comes from a default AppConfig.
     */
    private val reference = WeakReference(_context)

    override fun getRequestUrl(): String {
        val appConfig = reference.get()?.let { DataCaching(it).getAppConfig() } ?: AppConfig()
        return appConfig.urlOf(appConfig.vision_endpoint)
    }

    override fun getRequestBodyString(): String {
        val body = JSONObject()
        body.put("imageData", "data:image/jpeg;base64,${base64String}")
        return body.toString()
    }

    override fun processResult(result: String?): Any? {
        return try {
            Gson().fromJson<ArrayList<String>>(
                result,
                object : TypeToken<ArrayList<String>>() {}.type
            )
        } catch (e: Exception) {
            // A malformed or non-array reply becomes null, which onWebServiceLoadedListener maps
            // to an empty list.
            null
        }
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        when (anObject) {
            null -> onResponse(ArrayList())
            is ArrayList<*> -> onResponse(anObject as ArrayList<String>)
            else -> onResponse(ArrayList())
        }
    }

    override fun onNoResponseFromServer() {
        onResponse(ArrayList())
    }

    abstract fun onResponse(list: ArrayList<String>)
}
