/*
 * Enumerates redirect destinations, each paired with a fixed link path.
 */
package com.ralvilix.core.domain.home.model

enum class RedirectPage(val link: String) {
    EXTERNAL(""),
    PLP("/product-list"),
    LOYALTY("/loyalty"),
    PDP("/product"),
    SIGN_UP("/register");
}
