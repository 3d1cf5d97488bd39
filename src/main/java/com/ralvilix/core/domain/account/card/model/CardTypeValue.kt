package com.ralvilix.core.domain.account.card.model

/**
 * The code the payment gateway knows a card type by.
 */
interface CardTypeValue {
    val cardTypeValue: String
}
