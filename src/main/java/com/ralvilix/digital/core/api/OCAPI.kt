/*
 * Base for JSON API requests: subclasses name the endpoint, type, parameters and target class, and
 * processResult parses the body into that class with Gson. Query fragments for locale and loyalty
 * promotion are built as &name=value pieces, each empty when its value is null. Errors show as a
 * long Snackbar when the context is an Activity and are logged otherwise, and an expired token
 * starts a credential fetch.
 */
package com.ralvilix.digital.core.api

import android.app.Activity
import android.content.Context
import android.util.Log
import com.ralvilix.digital.core.BasicActivity
import com.ralvilix.digital.core.model.Fault
import com.ralvilix.digital.core.util.ApiUtils
import com.ralvilix.digital.core.util.DataCaching
import com.ralvilix.digital.core.util.HTTPRequest
import com.ralvilix.digital.core.util.login.GoogleSmartLogin
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import java.text.ParseException

abstract class OCAPI(protected val context: Context) : HTTPRequest() {

    companion object{
        const val CLIENT_ID_PARAM = "&client_id=YOUR_CLIENT_ID"
    }

    override fun processResult(result: String?): Any? {
        return try {
            // Any exception from parsing, such as a body that does not match the target class, is
            // swallowed and reported as null.
            Gson().fromJson(result, getReturnDataType())
        }catch (e:Exception){
            null
        }
    }

    abstract fun getReturnDataType(): Class<*>?
    open fun getLocale():String{
        val locale = ApiUtils(context).getLocale()
        // Both fragments begin with an ampersand, so they must follow an existing query string;
        // locale en_US gives &locale=en_US.
        return if(locale == null) "" else "&locale=$locale"
    }

    fun getLoyaltyPromotionParam():String{
        val loyaltyPromotionId = getLoyaltyPromotionId()
        return if(loyaltyPromotionId == null) "" else "&loyalty=$loyaltyPromotionId"
    }

    /**
     * Returns null by default, which leaves getLoyaltyPromotionParam empty until a subclass
     * overrides it.
     */
    open fun getLoyaltyPromotionId():String?{
        return null
    }

    @Throws(ParseException::class)
    abstract fun onResult(item: Any?)
    open fun onError(message: String) {
        if(context is Activity) {
            // The Snackbar attaches to the activity's content view.
            Snackbar.make(context.window.decorView.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }else{
            Log.e("OCAPI","onError: $message")
        }
    }
    open fun onError(fault:Fault) {
        Log.e("OCAPI","Fault: ${fault.type}")
    }

    @Throws(UnsupportedEncodingException::class)
    abstract fun getAPIName(): String?
    abstract fun getAPIType(): String?
    abstract fun getAPIParams(): String?

    override fun onNoResponseFromServer() {
        onError("Server not responding")
    }

    override fun getMainHost(): String {
        return DataCaching(context).getAppConfig().main_host
    }

    override fun onTokenExpired() {
        // Requires the context to be a BasicActivity; any other context throws ClassCastException
        // at this cast.
        GoogleSmartLogin(context as BasicActivity).fetchCredentials()
    }
}
