/*
 * Describes a redirect: its RedirectPage type, a mutable link and string-keyed parameters.
 */
package com.ralvilix.core.domain.home.model

data class RedirectLink(
    val title: String,
    val imageUrl: String? = null,
    val type: RedirectPage,
    var link: String,
    val params: Map<String, String>,
    val internalExternalType: String? = null
)
