@file:JvmName("LoyaltyMapperKt")

package com.ralvilix.core.data.loyalty.model

/**
 * The backend returns points as a string. Parse it as a whole number, else as a decimal truncated to a whole
 * number, and fall back to 0 when it is neither.
 */
fun mapLoyaltyPoints(points: String): Long = points.toLongOrNull() ?: points.toDoubleOrNull()?.toLong() ?: 0L
