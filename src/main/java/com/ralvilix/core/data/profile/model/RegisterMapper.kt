package com.ralvilix.core.data.profile.model

import com.ralvilix.core.data.ModelMapper

/**
 * A registration counts as done when the reply names the id of the new user.
 */
class RegisterMapper : ModelMapper<RegisterResponse, Boolean> {
    override fun map(responseModel: RegisterResponse): Boolean = !responseModel.userId.isNullOrBlank()
}
