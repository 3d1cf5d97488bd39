package com.ralvilix.core.domain.account.card.model

/**
 * Visa and Maestro both return "001", so a code cannot be mapped back to one type.
 */
enum class CardType : CardTypeValue {
    Visa {
        override fun getCardTypeValue(): String = "001"
    },
    Amex {
        override fun getCardTypeValue(): String = "003"
    },
    MasterCard {
        override fun getCardTypeValue(): String = "002"
    },
    Maestro {
        override fun getCardTypeValue(): String = "001"
    }
}
