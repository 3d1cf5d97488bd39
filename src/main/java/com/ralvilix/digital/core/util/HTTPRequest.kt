/*
 * Runs one HTTP call in the background as an AsyncTask and hands the result back on the main
 * thread. Subclasses supply the URL and result parsing, and may override the method, headers,
 * body, content type and read timeout. doInBackground builds the connection from these hooks,
 * writes a body for non-GET methods and returns the response text, or null when any exception is
 * thrown. onPostExecute sends null to onNoResponseFromServer, an expired-token fault to
 * onTokenExpired, and everything else through processResult to onWebServiceLoadedListener. A token
 * and a cookie manager live in companion fields shared by all instances and are refreshed from
 * successful responses.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import com.ralvilix.digital.core.api.PostErrorLogApi
import com.ralvilix.digital.core.model.ErrorLog
import com.ralvilix.digital.core.model.FaultResponse
import com.ralvilix.digital.core.model.FaultType
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.CookieManager
import java.net.HttpCookie
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.text.ParseException
import javax.net.ssl.HttpsURLConnection
import org.json.JSONException

abstract class HTTPRequest: AsyncTask<String, Void, String?>() {


    /**
     * Text of the last body read by getResponse, reused by postErrorLog; it stays null until a
     * body has been read.
     */
    private var responseString: String? = null
    protected var isScanAndGoReq = false

    open fun getMainHost(): String {
        return ""
    }

    companion object {
        /**
         * Overwritten from the Authorization header of each 200 or 204 response, so it becomes
         * null when that header is absent.
         */
        var token: String? = null

        /**
         * One cookie jar for all instances: its cookies go out with every request, and Set-Cookie
         * values from 200 or 204 responses are stored under getMainHost().
         */
        var msCookieManager = CookieManager()
        const val POST = "POST"
        const val GET = "GET"
        const val PUT = "PUT"
        const val PATCH = "PATCH"
        const val DELETE = "DELETE"
    }

    @Throws(UnsupportedEncodingException::class)
    abstract fun getRequestUrl(): String?

    open fun getVisualApiKey(): String {
        return ""
    }

    open fun getToken(): String? {
        return null
    }

    open fun getRequestMethod(): String? {
        return GET
    }

    //Default 30 sec
    open fun readTimeOut(): Int {
        return 30000
    }


    abstract fun processResult(result: String?): Any?

    override fun doInBackground(vararg params: String): String? {
        // Kept outside the try so the finally block can disconnect whichever connection was
        // opened, including one swapped in by getAdditionalProperties.
        var connection: HttpURLConnection? = null
        try {
            // Defined URL  where to send data
            val url = URL(getRequestUrl())
            var conn = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            connection = conn
            // The connect timeout is 3 s for plain HTTP and 7 s for HTTPS. The 7 s HTTPS read
            // timeout is replaced two lines later by readTimeOut(), which defaults to 30 s.
            conn.connectTimeout = 3000
            if (conn is HttpsURLConnection) {
                conn.readTimeout = 7000
                conn.connectTimeout = 7000
            }
            conn.requestMethod = getRequestMethod()
            conn.readTimeout = readTimeOut()

            conn.setRequestProperty("Authorization", getToken())
            conn.setRequestProperty("api-key", getVisualApiKey())

            // All stored cookies are joined with ";" into a single Cookie header, each written
            // through HttpCookie's toString.
            if (msCookieManager.cookieStore.cookies.size > 0) {
                conn.setRequestProperty("Cookie",
                        TextUtils.join(";", msCookieManager.cookieStore.cookies))
            }
            // Only non-GET methods get these headers and a request body, so DELETE, PUT and PATCH
            // all send getRequestBodyString().
            if (conn.requestMethod != GET) {
                conn.setRequestProperty("Content-Type", getContentType())
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ")

                conn.setRequestProperty("Accept", "*/*")
                // The hook may return a different connection, so both conn and connection are
                // pointed at it before output is enabled.
                conn = getAdditionalProperties(conn)
                connection = conn
                conn.doOutput = true
                conn.doInput = true
                DataOutputStream(conn.getOutputStream()).use { wr ->
                val paramsString = getRequestBodyString()
                Log.d("HTTPRequest-Param", paramsString)
                wr.writeBytes(paramsString)

                wr.flush()
                wr.close()
                }
            }
            Log.d("HTTPRequest-URL", conn.requestMethod + " " + getRequestUrl())
            // Reading responseCode here is what sends the request and waits for the status line.
            Log.d("HTTPRequest-Status", conn.responseCode.toString())

            val response: String
            // Only 200 and 204 update the token and cookies. Any other status is read from the
            // error stream, or from the input stream when there is no error stream.
            if (conn.responseCode == HttpURLConnection.HTTP_OK || conn.responseCode == HttpURLConnection.HTTP_NO_CONTENT) {

                // READ THE TOKEN FROM Header
                token = conn.getHeaderField("Authorization")
                val cookies = conn.headerFields["Set-Cookie"]
                if (cookies != null) {
                    for (cookie in cookies)
                        msCookieManager.cookieStore.add(URI.create(getMainHost()), HttpCookie.parse(cookie).get(0))
                }
                response = getResponse(conn.inputStream)
            } else {
                response = getResponse(conn.errorStream ?: conn.inputStream)
            }

            conn.disconnect()
            return response

        } catch (e: Exception) {

        } finally {
            connection?.disconnect()
        }

        // Reached only after an exception. The null result makes onPostExecute call
        // onNoResponseFromServer.
        return null
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    open fun getRequestBodyString(): String? {
        return ""
    }

    open fun getAdditionalProperties(conn: HttpURLConnection): HttpURLConnection {
        return conn
    }

    open fun getContentType(): String {
        return "application/json"
    }

    private fun logHTTPResponse(sb: StringBuffer) {
        val res = sb.toString()
        val maxLength = 1000

        // Splits the text into 1000-character chunks because log lines are limited in length. For
        // example, 2500 characters gives (2499)/1000 = 2, so three chunks: 0–1000, 1000–2000 and
        // 2000–2500. Empty text gives 0, so one empty chunk is logged.
        val iterations = (res.length - 1) / maxLength
        for (i in 0..iterations) {
            var endIndex = (i + 1) * maxLength
            if (endIndex > res.length) {
                endIndex = res.length
            }
            val sub = res.substring(i * maxLength, endIndex)
            Log.d("HTTPRequest-Response", sub)
        }

    }

    @Throws(ParseException::class)
    abstract fun onWebServiceLoadedListener(anObject: Any?)

    @Throws(IOException::class)
    open fun getResponse(inputStream: InputStream): String{

        // Lines are appended without separators, so line breaks in the body are dropped. The text
        // is also logged and kept in responseString.
        BufferedReader(InputStreamReader(inputStream)).use { reader ->
            // Get the server response

            val sb = StringBuffer()
            var line: String? = reader.readLine()

            // Read Server Response
            while (line != null) {
                sb.append(line)
                line = reader.readLine()
            }
            logHTTPResponse(sb)
            val response = sb.toString()
            responseString = response
            return response
        }
    }

    override fun onPostExecute(result: String?) {


        if (result == null) onNoResponseFromServer()
        else {
            try {
                val gson = Gson()
                // Gson returns null for an empty body, which fails the FaultResponse check below.
                val response = gson.fromJson(result, FaultResponse::class.java)

                if (response is FaultResponse && response.fault?.type == FaultType.ExpiredTokenException) {
                    onTokenExpired()
                } else {
                    // Jumps to the catch, so a fault of another type, a body without a fault and a
                    // body that is not JSON all end in processResult.
                    throw Exception()
                }
            } catch (e: Exception) {
                onWebServiceLoadedListener(processResult(result))

            }
        }

        super.onPostExecute(result)
    }

    abstract fun onNoResponseFromServer()

    open fun onTokenExpired() {
        Log.e("Token", "Expired!!!")
    }

    fun postErrorLog(context: Context, apiName: String) {
        // Sends the last body this instance read. If nothing was read, it posts "No response"
        // instead.
        if (responseString != null) {
            postErrorLog(context, apiName, responseString!!)
        } else {
            val errorLog = ErrorLog(apiName, "No response")
            PostErrorLogApi(context, errorLog).execute()
        }
    }

    fun postErrorLog(context: Context, apiName: String, message: String) {
        val max = 2000
        val len = message.length
        if (len >= max) { //Break to multi posts

            // Each post carries at most 2000 characters. For example, 4500 characters gives
            // (4499)/2000 = 2, so three posts labeled (1/3), (2/3) and (3/3). A message of exactly
            // 2000 characters goes out once, labeled (1/1).
            val iterations = (len - 1) / max;
            for (i in 0..iterations) {

                val endIndex = if ((i + 1) * max > len) len else (i + 1) * max
                val msg = message.substring(i * max, endIndex)
                var newMsg = "(${i + 1}/${iterations + 1}) $msg"
                Log.d("HTTPRequest", "postErrorLog: $newMsg")
                val errorLog = ErrorLog(apiName, newMsg)
                PostErrorLogApi(context, errorLog).execute()
            }
        } else {
            val errorLog = ErrorLog(apiName, message)
            PostErrorLogApi(context, errorLog).execute()
        }

    }

}
