/*
 * Callback for a chosen saved card, which may be null, with its position.
 */
package com.ralvilix.digital.tru.fragment.checkout.payment

import com.ralvilix.core.domain.account.card.model.Card

interface SavedCardsActions {
    fun onCardSelect(card: Card?, position: Int)
}
