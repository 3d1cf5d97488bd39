package com.ralvilix.core.data.profile.card.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.account.card.model.CardType

class CardMapper :
    ModelMapper<List<CardResponse>, List<Card>> {

    override fun map(responseModel: List<CardResponse>): List<Card> {
        return responseModel.map {
            // cardExpiry must be year-hyphen-month, e.g. "2027-09" gives year "2027", month "09";
            // without a hyphen, this[1] throws IndexOutOfBoundsException.
            with(it.cardExpiry.split("-")) {
                // cardType is matched to a CardType constant name ignoring case, and maps to Visa
                // when no constant matches, as in the order's payment card.
                Card(
                    id = it.cardId,
                    maskedCardNumber = it.maskedCardNumber,
                    cardNumber = it.maskedCardNumber,
                    cardType = CardType.entries.firstOrNull { type -> type.name.equals(it.cardType, ignoreCase = true) } ?: CardType.Visa,
                    expiryYear = this[0],
                    expiryMonth = this[1],
                    nameOnCard = it.cardHolderName
                )
            }
        }
    }
}
