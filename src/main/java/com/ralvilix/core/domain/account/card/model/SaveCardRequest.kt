/*
 * Serializable pair of a request URL and its parameter string.
 */
package com.ralvilix.core.domain.account.card.model

import java.io.Serializable

data class SaveCardRequest(
    val requestUrl: String,
    val requestParams: String,
) : Serializable
