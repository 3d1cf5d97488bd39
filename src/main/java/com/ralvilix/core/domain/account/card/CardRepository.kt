/*
 * Declares the saved-card operations: list the cards, get signed card data for a holder name, and
 * delete a card by id, which yields a String.
 */
package com.ralvilix.core.domain.account.card

import com.ralvilix.core.data.Result
import com.ralvilix.core.data.profile.card.model.SignedCardResponse
import com.ralvilix.core.domain.account.card.model.Card

interface CardRepository {
    suspend fun getSavedCards(): Result<List<Card>>

    suspend fun signCardData(cardHolderName: String): Result<SignedCardResponse>

    suspend fun deleteSavedCard(cardId: String): Result<String>
}
