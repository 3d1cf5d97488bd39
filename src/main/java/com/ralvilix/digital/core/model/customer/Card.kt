package com.ralvilix.digital.core.model.customer

import com.ralvilix.digital.core.api.shop.customer.payment.CardResponse
import java.io.Serializable

/**
 * A payment card. A saved card (from the customer's payment instruments) has its instrument id and
 * masked number; a new card has an empty id and carries the number and expiry the customer typed.
 * The CVV is always typed.
 */
class Card() : Serializable {

    var id: String = ""
    var type: String = ""
    var holder: String = ""
    var cardNumber: String = ""
    var expirationMonth: Int = 0
    var expirationYear: Long = 0
    var cvv: String = ""
    var isSaveNewCard: Boolean = false

    constructor(response: CardResponse) : this() {
        id = response.payment_instrument_id
        response.payment_card?.let {
            type = it.card_type
            holder = it.holder
            cardNumber = it.masked_number
            expirationMonth = it.expiration_month
            expirationYear = it.expiration_year
        }
    }
}
