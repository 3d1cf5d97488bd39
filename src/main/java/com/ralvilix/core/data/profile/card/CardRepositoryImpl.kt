/*
 * Calls the saved-card endpoints of CardsApi and turns each response envelope into a Result for
 * the domain layer. All three methods share one path: when the envelope's isSuccess holds,
 * non-null responseData goes through that method's mapper into Result.Success, and null data
 * becomes Result.SuccessWithNoResponse. Otherwise an ApiError is built from the envelope's error
 * and messages. Any Throwable thrown by the call or the mapping is logged and passed to
 * NetworkRequestFactory.handleException, and its Result is returned.
 */
package com.ralvilix.core.data.profile.card

import com.ralvilix.core.data.ApiError
import com.ralvilix.core.data.NetworkRequestFactory
import com.ralvilix.core.data.Result
import com.ralvilix.core.data.profile.card.model.CardMapper
import com.ralvilix.core.data.profile.card.model.CardRequestBody
import com.ralvilix.core.data.profile.card.model.DeleteCardMapper
import com.ralvilix.core.data.profile.card.model.SignedCardMapper
import com.ralvilix.core.data.profile.card.model.SignedCardResponse
import com.ralvilix.core.domain.account.card.CardRepository
import com.ralvilix.core.domain.account.card.model.Card
import com.orhanobut.logger.Logger

class CardRepositoryImpl(
    private val cardsApi: CardsApi,
    private val cardMapper: CardMapper,
    private val signedCardMapper: SignedCardMapper,
    private val deleteCardMapper: DeleteCardMapper
) : CardRepository {

    override suspend fun getSavedCards(): Result<List<Card>> {
        return try {
            val entity = cardsApi.getSavedCards()
            // takeIf gives null when isSuccess is false, so control falls to the elvis branch. The
            // error code falls back from error to a fixed code, and the message prefers the first
            // entry of messages, then error, then a fixed string; e.g. error = null and messages =
            // ["Expired"] give code DEFAULT_ERROR with message Expired.
            entity.takeIf { it.isSuccess }?.let {
                val data = it.responseData
                if (data != null) Result.Success(cardMapper.map(data)) else Result.SuccessWithNoResponse
            } ?: Result.Error(
                ApiError(
                    entity.error ?: "DEFAULT_ERROR",
                    entity.messages?.firstOrNull() ?: entity.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            // Catching Throwable also covers exceptions thrown inside the mapper, not only by the
            // network call.
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    override suspend fun signCardData(cardHolderName: String): Result<SignedCardResponse> {
        return try {
            // The cardholder name is the only value sent, wrapped in the request body.
            val entity = cardsApi.signCardData(CardRequestBody(cardHolderName))
            entity.takeIf { it.isSuccess }?.let {
                val data = it.responseData
                if (data != null) Result.Success(signedCardMapper.map(data)) else Result.SuccessWithNoResponse
            } ?: Result.Error(
                ApiError(
                    entity.error ?: "DEFAULT_ERROR",
                    entity.messages?.firstOrNull() ?: entity.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

    override suspend fun deleteSavedCard(cardId: String): Result<String> {
        return try {
            // The card id is placed in the URL path of the DELETE request rather than in a body.
            val entity = cardsApi.deleteSavedCard(cardId)
            entity.takeIf { it.isSuccess }?.let {
                val data = it.responseData
                if (data != null) Result.Success(deleteCardMapper.map(data)) else Result.SuccessWithNoResponse
            } ?: Result.Error(
                ApiError(
                    entity.error ?: "DEFAULT_ERROR",
                    entity.messages?.firstOrNull() ?: entity.error ?: "Error string"
                )
            )
        } catch (e: Throwable) {
            Logger.e(e, " <- Exception")
            NetworkRequestFactory.handleException(e)
        }
    }

}
