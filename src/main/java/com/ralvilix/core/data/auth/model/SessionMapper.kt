package com.ralvilix.core.data.auth.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.auth.model.SessionDetails

/**
 * Maps an auth reply to the session that is stored. The reply carries no session type: only a
 * registered customer's session comes with a name, so a reply without one is a guest session and
 * any other is a USER session.
 */
class SessionMapper : ModelMapper<AuthResponse, SessionDetails> {

    override fun map(responseModel: AuthResponse): SessionDetails =
        SessionDetails(
            authToken = responseModel.authToken,
            refreshToken = responseModel.refreshToken,
            sessionType = if (responseModel.name.isNullOrBlank()) SessionType.GUEST else SessionType.USER,
            username = responseModel.username,
            name = responseModel.name
        )
}
