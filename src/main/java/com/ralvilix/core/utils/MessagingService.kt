/*
 * Receives Firebase push tokens and messages and only logs them. A message is handled only when
 * its data holds a "url" entry. That entry is turned into a RedirectLink, which is built just for
 * the log line and is not dispatched anywhere.
 */
package com.ralvilix.core.utils

import android.util.Log
import com.ralvilix.core.domain.home.model.RedirectLink
import com.ralvilix.core.domain.home.model.RedirectPage
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        Log.d("MessagingService", "onNewToken: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // A url containing "/product-list" becomes PLP, and the rest of the url after
        // "/product-list/" becomes the "cat" param. Any other url becomes EXTERNAL with the whole
        // url as "cat".
        remoteMessage.data["url"]?.let { url ->
            // /product-list/cat
            Log.d(
                "MessagingService", "onMessageReceived: ${
                    RedirectLink(
                        title = remoteMessage.notification?.title ?: "",
                        type = if (url.contains("/product-list")) RedirectPage.PLP else RedirectPage.EXTERNAL,
                        link = "",
                        params = mapOf("cat" to url.replace("/product-list/", "")),
                    )
                }"
            )
        }
    }
}
