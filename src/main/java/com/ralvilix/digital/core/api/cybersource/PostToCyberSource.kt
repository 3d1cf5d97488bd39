/*
 * Sends card payment fields as a URL-encoded POST to the given form action, merging the card's
 * details into the supplied arguments just before the body is built. The reply text is checked for
 * "invalid_fields". On a match, an ErrorLog is posted and onInvalidFields runs. Otherwise the raw
 * HTML goes to onCyberSourceAcceptance, and subclasses implement both callbacks.
 */
package com.ralvilix.digital.core.api.cybersource

import android.content.Context

import com.ralvilix.digital.core.api.PostErrorLogApi
import com.ralvilix.digital.core.model.ErrorLog
import com.ralvilix.digital.core.model.customer.Card
import com.ralvilix.digital.core.util.ApiUtils
import com.ralvilix.digital.core.util.HTTPRequest

import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.Locale

abstract class PostToCyberSource(context: Context, private val formAction: String, private var arguments: HashMap<String, String>, private val card: Card) : HTTPRequest() {

    /**
     * Held weakly so this request does not keep the context alive; once it is gone, error logging
     * is skipped.
     */
    private val referenceContext = WeakReference(context)

    override fun getRequestUrl(): String {
        return formAction
    }

    override fun getAdditionalProperties(conn: HttpURLConnection): HttpURLConnection {
        conn.setRequestProperty("x-requested-with", "XMLHttpRequest")

        return conn
    }

    override fun getRequestBodyString(): String {
        // Writes the card fields into the same map passed to the constructor, so the caller's map
        // changes and repeated calls overwrite the same keys.
        addCardDetails()

        return ApiUtils.getRequestBodyFromHashMap(arguments)
    }

    // A saved card (non-empty id) is sent without its number and expiry date
    private fun addCardDetails() {
        arguments["card_cvn"] = card.cvv
        arguments["card_type"] = getCardCode()
        // The month is zero-padded, so month 3 and year Y give "03-Y".
        arguments["card_expiry_date"] = if (card.id.isNotEmpty()) "" else "${String.format("%02d", card.expirationMonth)}-${card.expirationYear}"
        arguments["card_number"] = if (card.id.isNotEmpty()) "" else card.cardNumber
    }

    private fun getCardCode(): String {
        // Matching ignores case, so "VISA" becomes "visa" and yields "001"; any unlisted type
        // yields an empty string.
        return when (card.type.lowercase(Locale.getDefault())) {
            "visa" -> {
                "001"
            }
            "mastercard" -> {
                "002"
            }
            "amex" -> {
                "003"
            }
            else -> {
                ""
            }
        }
    }

    override fun processResult(result: String?): Any? {
        return result
    }

    override fun onWebServiceLoadedListener(anObject: Any?) {
        if ((anObject as String).contains("invalid_fields")) {
            val context = referenceContext.get()
            context?.let {
                val log = ErrorLog("PostToCyberSource", anObject, "invalid_fields")

                PostErrorLogApi(it, log).execute()
            }

            // Runs whether or not the log could be sent.
            onInvalidFields()
        } else {
            onCyberSourceAcceptance(anObject)
        }
    }

    abstract fun onInvalidFields()
    abstract fun onCyberSourceAcceptance(html: String)

    override fun onNoResponseFromServer() {

    }

    override fun getContentType(): String {
        return "application/x-www-form-urlencoded; charset=UTF-8"
    }

    override fun getRequestMethod(): String {
        return "POST"
    }
}
