/*
 * Logs a Base64 digest of each signing signature of an installed package, for debug output only.
 * Nothing is returned, and a missing package or an unavailable digest algorithm ends the method
 * silently, keeping whatever was already logged.
 */
package com.ralvilix.digital.core.util.login

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.util.Base64
import android.util.Log
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashKeyUtils {
    fun generateHashKey(packageManager: PackageManager, packageName: String) {
        try {
            @SuppressLint("PackageManagerGetSignatures")
            val info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {
                // A fresh digest for each signature keeps each logged hash covering one signature
                // alone.
                val md: MessageDigest = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                // With Base64.DEFAULT the logged value ends with a newline.
                val keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT)
                Log.d("HashKeyUtils", "KeyHash for Facebook:$keyHash")
            }
        } catch (e: PackageManager.NameNotFoundException) {
        } catch (e: NoSuchAlgorithmException) {
        }
    }
}
