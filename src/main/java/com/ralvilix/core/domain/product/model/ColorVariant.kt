/*
 * Serializable variant entry that ties a colour code and name to a productId and a selection flag.
 */
package com.ralvilix.core.domain.product.model

import java.io.Serializable

data class ColorVariant(
    val colorCode: String,
    val variantName: String,
    val productId: String,
    val isSelected: Boolean
) : Serializable
