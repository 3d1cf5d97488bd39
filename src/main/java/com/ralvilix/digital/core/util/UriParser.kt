/*
 * Turns a link string into a model for navigation (order, category, product, password reset or
 * search query), or else the raw string or null. parseUri picks a branch by substring match, and
 * the reset and search branches pass the string to parseUriWithParams. That method splits the
 * query into a map and builds a ResetPassword or a QueryModel from it.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import android.net.Uri
import com.ralvilix.digital.core.model.customer.Order
import com.ralvilix.digital.core.model.customer.ResetPassword
import com.ralvilix.digital.core.model.product.Product
import com.ralvilix.digital.core.model.shop.Category
import com.ralvilix.digital.core.model.shop.QueryModel
import java.io.Serializable

object UriParser {
    private const val ORDER = "/order/"
    private const val CATEGORY = "/category/"
    private const val CGID = "/cgid/"
    private const val SEARCH = "/search"
    private const val PRODUCT = "/product/"
    private const val PASSWORD_RESET = "/passwordreset"
    const val EMAIL = "email"
    const val TOKEN = "token"

    fun parseUri(context: Context, uriString: String, title: String = "Content Slot"): Serializable? {
        // Branches are tested top to bottom with contains, so the first marker found wins. The
        // marker is removed with replace to leave the id, e.g. "/order/123" gives number "123".
        when {
            uriString.contains(ORDER) -> return Order().apply {
                number = uriString.replace(ORDER, "")
            }
            uriString.contains(CATEGORY) -> return Category().apply {
                id = uriString.replace(CATEGORY, "")
                name = title
                val data = DataCaching(context).getDepartmentList().find { it.id == id }
                name = title
                // This return leaves parseUri itself, so a cached department with a matching id is
                // returned instead of the new Category. Otherwise the Category named with the
                // title is returned.
                if (data != null)
                    return data
            }
            uriString.contains(CGID) -> return Category().apply {
                id = uriString.replace(CGID, "")
                name = title
                val data = DataCaching(context).getDepartmentList().find { it.id == id }
                name = title
                if (data != null)
                    return data
            }
            uriString.contains(PRODUCT) -> return Product(
                uriString.replace(PRODUCT, "")
            )
            uriString.contains(PASSWORD_RESET) -> return parseUriWithParams(uriString)
            uriString.contains(SEARCH) -> return parseUriWithParams(uriString, title)
            // Any other non-blank string comes back unchanged; blank input gives null.
            uriString.trim().isNotBlank() -> return uriString
        }
        return null
    }

    fun parseUriWithParams(uri: String, _title: String = "Content Slot"): Serializable? {
        val queryPart = uri.split("?")
        // Only input with exactly one "?" is parsed, and the part before it must equal a marker
        // exactly; anything else returns null.
        if (queryPart.size == 2) {
            val key = queryPart[0]
            val params = queryPart[1].split("&").associate {
                // A pair without "=" gets an empty value, and the value after the first "=" is
                // percent-decoded. With duplicate keys the last one wins.
                val parts = it.split("=", limit = 2)
                val left = parts[0]
                val right = if (parts.size > 1) Uri.decode(parts[1]) else ""
                left to right
            }
            when (key) {
                PASSWORD_RESET -> {
                    // A missing email or token throws here.
                    val email = params[EMAIL]!!
                    val token = params[TOKEN]!!
                    return ResetPassword(email, token)
                }
                SEARCH -> {
                    val refinements =
                        hashMapOf<String, String>()
                    try {
                        // Each prefnN key pairs with its prefvN value, so prefn1=color&prefv1=red
                        // yields a refinement from color to red.
                        for (param in params.keys) {
                            if (param.contains("prefn")) {
                                val index = param.replace("prefn", "")
                                val refKey = params["prefn$index"]!!
                                val refValue = params["prefv$index"]!!
                                refinements[refKey] = refValue
                            }
                        }
                        if (params.containsKey("pmax") &&
                            params.containsKey("pmin")) {
                            // Both bounds are needed, and each is parsed as a float then
                            // truncated, so pmin=10.5&pmax=50 gives "(10..50)".
                            val min = params["pmin"]!!.toFloat().toInt()
                            val max = params["pmax"]!!.toFloat().toInt()
                            refinements["price"] = "($min..$max)"
                        }
                        return QueryModel(_title, params["q"]!!, refinements)
                    } catch (e: Exception) {
                        println(e.toString())
                        return QueryModel(params["q"]!!)
                    }
                }
            }
        }
        return null
    }

}
