/*
 * Asks the system ConnectivityManager about the active network, picking the API by platform level;
 * hasInternet chooses between two callbacks on that answer.
 */
package com.ralvilix.digital.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/**
 * Tells whether the device has a working internet connection right now.
 */
class NetworkUtils(private val context: Context) {

    fun isOnline(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        // From API 23 on, the active network's capabilities are read; the INTERNET capability
        // means the network claims internet access, not that access was verified.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            @Suppress("DEPRECATION")
            manager.activeNetworkInfo?.isConnected == true
        }
    }

    /**
     * Runs online when connected, otherwise offline.
     */
    fun hasInternet(offline: () -> Unit, online: () -> Unit) {
        // Either callback runs synchronously on the calling thread.
        if (isOnline()) online() else offline()
    }
}
