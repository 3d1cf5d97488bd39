/*
 * One titled group of sections, whose isSelected flag sits outside equals and copy.
 */
package com.ralvilix.core.domain.product.model

import java.io.Serializable

data class ProductDetail(
    val title: String,
    val sections: List<Section>
) : Serializable {
    var isSelected: Boolean = false
}
