package com.ralvilix.core.data.profile.model

import com.ralvilix.core.data.ModelMapper

/**
 * The change-password reply is the server's own flag telling whether the password was changed.
 */
class ChangePasswordMapper : ModelMapper<Boolean, Boolean> {
    override fun map(responseModel: Boolean): Boolean = responseModel
}
