/*
 * Serializable card model; derived display fields and UI state are declared in the class body, so
 * equals and copy ignore them.
 */
package com.ralvilix.core.domain.account.card.model

import java.io.Serializable

data class Card(
    val id: String,
    val nameOnCard: String,
    val cardNumber: String?,
    val maskedCardNumber: String,
    val cardType: CardType,
    val expiryMonth: String,
    val expiryYear: String,
    var cvv: String?=null,
    var saveCard : Boolean = false
) : Serializable {
    /**
     * Removes every x and dash from the mask, e.g. "XXXX-XXXX-XXXX-1234" gives "1234".
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val cardEndsWith: String =
        maskedCardNumber.lowercase().replace("x", "").replace("-", "")
    val expiry: String = "$expiryMonth/$expiryYear"

    var isSelected: Boolean = false

    var cardClick: CardClick = CardClick.Select
}
