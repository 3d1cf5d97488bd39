/*
 * Pairs a message with an amount and implements java.io.Serializable.
 */
package com.ralvilix.core.domain.order.model

import java.io.Serializable

data class Adjustment(val message: String, val amount: Double) : Serializable
