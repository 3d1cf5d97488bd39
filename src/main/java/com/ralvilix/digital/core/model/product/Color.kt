/*
 * Serializable colour option for a product, holding its display name, value, swatch URL and
 * orderability.
 */
package com.ralvilix.digital.core.model.product

import java.io.Serializable

data class Color(
    val colorName: String,
    val colorValue: String,
    val swatchUrl: String,
    val isOrderable: Boolean,
    val productId: String
) : Serializable
