/*
 * Stores string key/value pairs in an EncryptedSharedPreferences file, encrypting keys with
 * AES256-SIV and values with AES256-GCM under a MasterKey built with the AES256_GCM scheme. The
 * master key and the preferences are both created lazily on first use, and the preferences pull in
 * the key when they are built. writeData and readData handle only String values.
 */
package com.ralvilix.core.data

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SecureTokenStorage(context: Context) {

    private val masterKey: MasterKey by lazy {
        MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
    }

    val encryptedPreference: SharedPreferences by lazy {
        EncryptedSharedPreferences.create(
            context,
            FILE_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    // Only String values are stored; other types are silently ignored
    fun writeData(key: String, data: Any) {
        encryptedPreference.edit().apply {
            when (data) {
                is String -> putString(key, data)
            }
            apply()
        }
    }

    /**
     * The type parameter is reified so the check runs on the type the caller asks for; asking for
     * any type other than String throws UnsupportedOperationException instead of returning the
     * default.
     */
    inline fun <reified DataType> readData(key: String, defaultValue: String = ""): DataType = when (DataType::class) {
        String::class -> encryptedPreference.getString(key, defaultValue) as DataType
        else -> throw UnsupportedOperationException("Not yet implemented")
    }

    private companion object {
        @Deprecated(message = "[Use instead the library's encrypted-preference]")
        private const val FILE_NAME = "Secure_OAuthToken_Storage"
    }
}
