/*
 * Serializable wrapper around the titled detail groups of one product.
 */
package com.ralvilix.core.domain.product.model

import java.io.Serializable

data class ProductDetails(
    val sections: List<ProductDetail>
) : Serializable
