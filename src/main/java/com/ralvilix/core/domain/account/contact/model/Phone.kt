/*
 * Phone split into an optional extension and number, serializable along with its contact.
 */
package com.ralvilix.core.domain.account.contact.model

import java.io.Serializable

data class Phone(
    val extension: String?,
    val number: String?
) : Serializable
