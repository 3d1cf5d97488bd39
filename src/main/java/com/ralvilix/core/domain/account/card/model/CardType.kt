/*
 * Card brands, each constant supplying its own fixed code string through the CardTypeValue
 * contract.
 */
package com.ralvilix.core.domain.account.card.model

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
