package com.ralvilix.core.data.auth.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.auth.model.SessionDetails

/**
 * Maps an auth reply to the session that is stored. The reply carries no session type: a
 * registered customer's session (password or social) is issued under the customer's e-mail
 * address, a guest session under an anonymous user name, so the user name tells USER from GUEST.
 */
class SessionMapper : ModelMapper<AuthResponse, SessionDetails> {

    override fun map(responseModel: AuthResponse): SessionDetails =
        SessionDetails(
            authToken = responseModel.authToken,
            refreshToken = responseModel.refreshToken,
            sessionType = if (responseModel.username.contains('@')) SessionType.USER else SessionType.GUEST,
            username = responseModel.username,
            name = responseModel.name
        )
}
