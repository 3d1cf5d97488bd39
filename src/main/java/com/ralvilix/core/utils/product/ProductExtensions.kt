package com.ralvilix.core.utils.product

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.utils.extension.getEmpty
import com.ralvilix.core.utils.extension.safeGet

const val SELECTED_SHARE_OPTION_ACTION =
    "com.ralvilix.share.SELECTED_SHARE_ACTION"

/**
 * The receiver of the last share whose choice has not arrived, as when the chooser was dismissed;
 * the next share unregisters it, so an old share never reports the next one's choice.
 */
private var pendingShareReceiver: BroadcastReceiver? = null

/**
 * Shares the product link (shareUrl, the product's page); a blank shareUrl falls back to the
 * product-details path built from productId under baseUrl.
 */
fun Product.share(context: Context, baseUrl: String, selectedAction: (String) -> Unit) {
    val shareUrl = this.shareUrl
    val productId = this.productId
    val intent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, shareUrl.ifBlank { "$baseUrl/product-details?id=$productId" })
    }
    val selectedIntent = Intent().apply {
        action = SELECTED_SHARE_OPTION_ACTION
    }
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across shares and refreshes
    // its extras.
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        0,
        selectedIntent,
        if (Build.VERSION.SDK_INT >= 31) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    )
    // The chooser callback needs API 22, so older devices never call selectedAction.
    if (Build.VERSION.SDK_INT >= 22) {
        val shareIntent = Intent.createChooser(
            intent,
            String.getEmpty(),
            pendingIntent.intentSender
        )
        // Reports the class name of the app the user picked in the chooser
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context?, receivedIntent: Intent?) {
                if (receivedIntent?.action == SELECTED_SHARE_OPTION_ACTION) {
                    // Unregisters on the first matching broadcast, so this receiver reports only
                    // one choice.
                    receiverContext?.unregisterReceiver(this)
                    pendingShareReceiver = null
                    selectedAction((receivedIntent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)?.className).safeGet())
                }
            }
        }
        // Registered before the chooser starts, so the selection broadcast is not missed. It is
        // registered on the application context, so the next share can still unregister it after
        // the screen that shared is gone.
        pendingShareReceiver?.let { context.applicationContext.unregisterReceiver(it) }
        pendingShareReceiver = receiver
        context.applicationContext.registerReceiver(receiver, IntentFilter(SELECTED_SHARE_OPTION_ACTION))
        context.startActivity(shareIntent)
    } else {
        context.startActivity(intent)
    }
}
