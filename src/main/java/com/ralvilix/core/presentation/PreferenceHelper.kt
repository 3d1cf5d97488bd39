package com.ralvilix.core.presentation

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's default preferences file, the one the framework's default preferences use
 * ("<package>_preferences").
 */
object PreferenceHelper {

    fun defaultPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}

/**
 * Writes the value into [PreferenceHelper.defaultPrefs] off the main thread, in the owner's
 * lifecycle scope, so a write still pending when the owner is destroyed is dropped.
 */
fun setPrefValue(context: Context, owner: LifecycleOwner, key: String, value: Int) {
    val appContext = context.applicationContext
    owner.lifecycleScope.launch(Dispatchers.IO) {
        PreferenceHelper.defaultPrefs(appContext).edit().putInt(key, value).apply()
    }
}
