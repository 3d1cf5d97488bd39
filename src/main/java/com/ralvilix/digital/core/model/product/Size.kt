package com.ralvilix.digital.core.model.product

import java.io.Serializable

/**
 * One size of a product, with the variant that has it (productId, "" when none) and its price.
 */
data class Size(
        val name: String,
        val value: String,
        val orderable: Boolean,
        val productId: String,
        val price: Double
) : Serializable
