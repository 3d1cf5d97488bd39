/*
 * Serializable badge value in which only badgeText is optional, defaulting to null.
 */
package com.ralvilix.core.domain.product.model

import java.io.Serializable

data class Badge(
    val discountPercentage: Double,
    val imageUrl: String,
    val type: String,
    val badgeText: String? = null,
) : Serializable
