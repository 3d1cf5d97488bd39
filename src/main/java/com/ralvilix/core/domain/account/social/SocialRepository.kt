/*
 * Declares the social account lookup; its Result holds a nullable user name.
 */
package com.ralvilix.core.domain.account.social

import com.ralvilix.core.data.Result
import com.ralvilix.core.domain.account.social.model.SocialLogin

interface SocialRepository {
    suspend fun getUser(socialLogin: SocialLogin): Result<String?>
}
