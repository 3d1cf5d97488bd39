package com.ralvilix.core.data.auth

/**
 * The kind of session a token belongs to; value is sent as the grant type.
 */
enum class SessionType(val value: String) {
    GUEST("guest"),
    USER("password"),
    FACEBOOK("Facebook"),
    GOOGLE("Google"),
}
