/*
 * Reports the result of a card-saving web flow from page-start URLs: a URL with the token-success
 * marker sends SUCCESS, one with the token-failed marker sends FAIL, and any other URL, or a null
 * one, sends nothing.
 */
package com.ralvilix.core.utils.card

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

private const val TAG = "SaveCardWebClient"

class SaveCardWebClient(private val callback: (STATUS) -> Unit) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d(TAG, "onPageStarted: $url")
        url?.let {
            when {
                it.contains("process-token-success") -> {
                    callback(STATUS.SUCCESS)
                }
                it.contains("process-token-failed") -> {
                    callback(STATUS.FAIL)
                }
            }
        }
    }

    enum class STATUS {
        SUCCESS, FAIL
    }
}
