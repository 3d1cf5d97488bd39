/*
 * String values for the login state, read as LOGIN_STATUS.LOGGED or NOT_LOGGED.
 */
package com.ralvilix.digital.core.util.analytics.constants

annotation class LOGIN_STATUS {
    companion object {
        const val LOGGED = "logged-in"
        const val NOT_LOGGED = "guest"
    }
}
