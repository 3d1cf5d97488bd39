package com.ralvilix.digital.core.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies the app language that DataCaching stores under "LOCALE" ("en" or "ar") to a context.
 */
object LocaleHelper {

    /**
     * The preferences file and key DataCaching.setLocale writes to.
     */
    private const val PREFS_NAME = "com.ralvilix.digital.core.util.DataCaching"
    private const val KEY_LOCALE = "LOCALE"

    /**
     * The stored language, or null when the user never chose one.
     */
    fun getLanguage(context: Context): String? =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_LOCALE, null)

    /**
     * Returns a context whose resources use the stored language; with none stored, the context
     * itself, so the device language applies.
     */
    fun onAttach(context: Context): Context {
        val language = getLanguage(context) ?: return context
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        return context.createConfigurationContext(configuration)
    }
}
