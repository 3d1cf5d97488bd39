/*
 * Sign-up method names. SOURCE retention discards uses of this annotation when compiling, while
 * the constants stay usable.
 */
package com.ralvilix.digital.core.util.analytics.constants

@Retention(AnnotationRetention.SOURCE)
annotation class SignUpMethod {
    companion object {
        const val EMAIL = "Email"
        const val GOOGLE = "Google"
        const val FACEBOOK = "Facebook"
    }
}
