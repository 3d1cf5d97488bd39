/*
 * Decides whether a web view link is handled in the app. Links to the main host for sign-up,
 * search and numeric product pages go to abstract hooks that subclasses implement, and Play Store
 * links open through an ACTION_VIEW intent.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

abstract class UrlUtil {
    abstract fun openQuery(query: String)
    abstract fun openPDP(productId: String)
    abstract fun openSignUp()

    /**
     * Returns true when the link was handled. Checks run in a fixed order: register, then search,
     * then product.
     */
    fun shouldOverride(link: String, mainHost: String, context: Context? = null): Boolean {
        Log.d("UrlUtil", link)
        if (link.contains(mainHost)) {
            if (link.endsWith("register")) {
                openSignUp()
                return true
            }

            if (link.contains("search?q=")) {
                val start = link.indexOf("search?q=")
                // end is the first "&" anywhere in the link, so ".../search?q=shoes&sz=12" gives
                // "shoes". With no "&" after the query, the rest of the link is taken, undecoded.
                val end = link.indexOf("&")
                // 9 is the length of "search?q="
                val query = if (end > start)
                    link.substring(start + 9, end)
                else
                    link.substring(start + 9, link.length)
                openQuery(query)
                return true
            }

            if (link.contains(".html")) {
                val start = link.lastIndexOf("/") + 1
                val end = link.indexOf(".html")
                if (start < end) {
                    val productId = link.substring(start, end)
                    // Only a numeric name before ".html" counts, e.g. ".../12345.html" opens
                    // product 12345.
                    if (productId.toLongOrNull() != null) {
                        openPDP(productId)
                        return true
                    }
                }
            }
        } else if (link.contains("https://play.google.com/")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // True is returned even when context is null and nothing opens.
            context?.startActivity(intent)
            return true
        }
        return false
    }
}
