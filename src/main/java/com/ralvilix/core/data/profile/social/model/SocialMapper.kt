package com.ralvilix.core.data.profile.social.model

import com.ralvilix.core.data.ModelMapper

/**
 * Gives the user name the social account is registered under, or null when no user exists for it
 * yet (the caller then collects the details to register one).
 */
class SocialMapper : ModelMapper<SocialResponse, String?> {
    override fun map(responseModel: SocialResponse): String? =
        responseModel.username.takeIf { responseModel.userExist }
}
