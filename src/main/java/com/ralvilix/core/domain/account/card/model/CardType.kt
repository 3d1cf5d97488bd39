package com.ralvilix.core.domain.account.card.model

/**
 * Visa and Maestro both return "001", so a code cannot be mapped back to one type.
 */
enum class CardType : CardTypeValue {
    Visa {
        override val cardTypeValue: String = "001"
    },
    Amex {
        override val cardTypeValue: String = "003"
    },
    MasterCard {
        override val cardTypeValue: String = "002"
    },
    Maestro {
        override val cardTypeValue: String = "042"
    }
}
