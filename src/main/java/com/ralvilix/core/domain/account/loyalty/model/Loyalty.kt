/*
 * Loyalty card state: points balance, barcode link, card number and mobile.
 */
package com.ralvilix.core.domain.account.loyalty.model

import java.io.Serializable

data class Loyalty(
    val points: Long,
    val barcodeUrl: String,
    val cardNumber: String,
    val mobile: String
) : Serializable
