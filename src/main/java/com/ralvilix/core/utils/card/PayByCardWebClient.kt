/*
 * Turns the URLs a card-payment web view loads into PayStatus callbacks and shows or hides that
 * view. Every page start reports Started, then the URL is matched by substring: the success and
 * failed markers report the result, and any other page keeps the view shown and reports Secure
 * unless it is a payment-response page. onPageCommitVisible repeats the match to hide the view on
 * result pages, so one page can report Secure twice.
 */
package com.ralvilix.core.utils.card

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show

class PayByCardWebClient(private val callback: (PayStatus) -> Unit) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Log.d("SaveCardWebClient", "onPageStarted: $url")
        callback.invoke(PayStatus.Started)
        url?.let {
            // The order of the checks settles overlaps: a URL holding both the success and the
            // failed marker reports Success.
            when {
                it.contains("process-payment-success") -> {
                    callback.invoke(PayStatus.Success)
                }
                it.contains("process-payment-failed") -> {
                    callback.invoke(PayStatus.Failure)
                }
                else -> {
                    view?.show()
                    if (!it.contains("process-payment-response")) {
                        callback.invoke(PayStatus.Secure)
                    }
                }
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        callback.invoke(PayStatus.Finished)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        if (url != null) {
            when {
                url.contains("process-payment-success") -> {
                    view?.gone()
                }
                url.contains("process-payment-failed") -> {
                    view?.gone()
                }
                else -> {
                    view?.show()
                    if (!url.contains("process-payment-response")) {
                        callback.invoke(PayStatus.Secure)
                    }
                }
            }
        }
    }

    enum class PayStatus {
        Success, Failure, Secure, Started, Finished
    }
}
