/*
 * Sends a reset-password request that pairs a token with a new password as a JSON POST to a
 * site-specific endpoint built from the cached config. The response is parsed as
 * ResetPasswordResponse. An error flag of true routes to onError with the server's message, and a
 * false or absent flag routes to onSuccess. Any other object, including null, and a missing
 * response also go to onError.
 */
package com.ralvilix.digital.core.api

import android.content.Context
import com.ralvilix.digital.core.util.ApiUtils
import com.ralvilix.digital.core.util.DataCaching
import com.ralvilix.digital.core.util.HTTPRequest
import com.google.gson.Gson
import java.lang.ref.WeakReference
import org.json.JSONException
import org.json.JSONObject

abstract class ResetPasswordByTokenAPI(context:Context,private val tokenString:String,private val passwordString:String) : HTTPRequest() {

    private var referenceContext:WeakReference<Context> = WeakReference(context)

    override fun getRequestUrl(): String? {

        // With the context collected no URL is built and null is returned.
        referenceContext.get()?.let {
            val appConfig =  DataCaching(it).getAppConfig()
            return "${appConfig.main_host}on/demandware.store/Sites-${appConfig.site_id}-Site/MobileApp-ResetPassword${getLocale()}"
        }
        return null
    }

    override fun getRequestMethod(): String {
        return "POST"
    }

    private fun getLocale():String{
        var locale:String? = null
        referenceContext.get()?.let {
            locale = ApiUtils(it).getLocale()
        }
        // Unlike OCAPI's fragment, this one starts the query with a question mark, since the URL
        // carries no other parameters.
        return if(locale == null) "" else "?locale=$locale"
    }

    @Throws(JSONException::class)
    override fun getRequestBodyString(): String {
        val json = JSONObject()
        json.put("token",tokenString)
        json.put("password",passwordString)
        return json.toString()
    }


    override fun processResult(result: String?): Any? {
        return try {
            Gson().fromJson(result, ResetPasswordResponse::class.java)
        }catch (e:Exception){
            null
        }
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if(anObject is ResetPasswordResponse){
            if(anObject.error == true){
                // errorMessage is passed on as it is and may be null, which the nullable onError
                // parameter allows.
                onError(anObject.errorMessage)
            }else{
                onSuccess()
            }
        }else{
            // A null result produces the message Response not found: null.
            onError("Response not found: $anObject")
        }
    }

    abstract fun onSuccess()
    abstract fun onError(message: String?)

    override fun onNoResponseFromServer() {
        println("No response from server!")
        onError("No response from server!")
    }
}
