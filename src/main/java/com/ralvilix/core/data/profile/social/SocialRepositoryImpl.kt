/*
 * Posts a social login's external identifier, session type and access token, then turns the
 * response envelope into a Result. The Result is mapped data, success with no data, or an
 * ApiError. Any exception thrown on the way is logged and converted by NetworkRequestFactory.
 */
package com.ralvilix.core.data.profile.social

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.profile.social.model.SocialMapper
import com.ralvilix.core.data.profile.social.model.SocialRequestBody
import com.ralvilix.core.domain.account.social.SocialRepository
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.orhanobut.logger.Logger

class SocialRepositoryImpl(
    private val socialLoginApi: SocialLoginApi,
    private val mapper: SocialMapper
) : SocialRepository {

    override suspend fun getUser(
        socialLogin: SocialLogin
    ): Result<String?> = try {
        // The session type is sent as its toString() text, so the value on the wire follows how
        // that type renders itself.
        val entity = socialLoginApi.getUser(
            SocialRequestBody(socialLogin.externalIdentifier,
                socialLogin.sessionType.toString(),
                socialLogin.accessToken
            )
        )
        // A failed envelope gives an error code that falls back from error to DEFAULT_ERROR. Its
        // message falls back from the first message to error to a fixed string.
        entity.takeIf { it.isSuccess }?.let { successEntity ->
            successEntity.responseData?.let { Result.Success(mapper.map(it)) }
                ?: Result.SuccessWithNoResponse
        } ?: Result.Error(
            ApiError(
                entity.error ?: "DEFAULT_ERROR",
                entity.messages?.firstOrNull() ?: entity.error ?: "Error string"
            )
        )
    } catch (e: Throwable) {
        Logger.e(e, " <- Exception")
        // Whatever this returns becomes the method's Result.
        NetworkRequestFactory.handleException(e)
    }
}
