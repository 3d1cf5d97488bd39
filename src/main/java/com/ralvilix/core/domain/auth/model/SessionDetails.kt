/*
 * Holds a session's auth and refresh tokens, its type, and an optional username and name.
 */
package com.ralvilix.core.domain.auth.model

import com.ralvilix.core.data.auth.SessionType
import java.io.Serializable

data class SessionDetails(
    val authToken: String,
    val refreshToken: String,
    val sessionType: SessionType,
    val username: String? = null,
    val name: String? = null
) : Serializable
