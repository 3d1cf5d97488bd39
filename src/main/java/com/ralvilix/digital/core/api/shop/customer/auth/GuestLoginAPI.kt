package com.ralvilix.digital.core.api.shop.customer.auth

import android.content.Context

/**
 * POSTs customers/auth with {"type":"guest"}: opens a guest session. The reply's customer
 * (auth_type "guest") and its Authorization token are cached by CustomerAPI.
 */
abstract class GuestLoginAPI(c: Context) : SessionLoginAPI(c) {

    override fun getAuthType(): String {
        return "guest"
    }
}
