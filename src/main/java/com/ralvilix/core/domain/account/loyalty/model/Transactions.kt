/*
 * One loyalty transaction row, with a mutable selection flag.
 */
package com.ralvilix.core.domain.account.loyalty.model

import java.io.Serializable

data class Transactions(
    val date: String,
    val points: String,
    val amount: Double,
    val store: String,
    val orderId: String = "12345"
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isSelected = false
}
