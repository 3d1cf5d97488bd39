package com.ralvilix.digital.core.api.storefront

import android.content.Context
import com.ralvilix.digital.core.R

/**
 * The storefront controllers' Basic-auth account (the "mobileappuser" named in every storefront
 * URL), kept in the app's resources so each build can carry its own.
 */
class StoreFrontCredentials(context: Context) {
    val username: String = context.getString(R.string.storefront_username)
    val password: String = context.getString(R.string.storefront_password)
}
