/*
 * Lists the app brands, each tied to a package name. It picks the current brand from the
 * Environment resolved through Koin, so an Environment must be registered before build() is
 * called.
 */
package com.ralvilix.core.data

import org.koin.core.KoinComponent
import org.koin.core.get

enum class AppBrand private constructor(
    val packageName: String,
) {
    WATSONS("com.ralvilix.watsons"),
    TRU("com.ralvilix.digital.tru"),
    KIABI("com.ralvilix.digital.kiabi"),
    MNS_FOOD("com.ralvilix.digital.mns");

    companion object : KoinComponent {
        /**
         * The brand follows whichever Environment is registered in Koin.
         */
        fun build(): AppBrand = get<Environment>().brandName
    }
}
