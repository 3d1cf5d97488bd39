/*
 * Locale code strings in lower case with an underscore, read as Locale.AR_AE or Locale.EN_AE.
 */
package com.ralvilix.digital.core.util.analytics.constants

annotation class Locale {
    companion object {
        const val AR_AE = "ar_ae"
        const val EN_AE = "en_ae"
    }
}
