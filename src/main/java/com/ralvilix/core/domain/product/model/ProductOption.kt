/*
 * Describes one category of add-on choices for a product as a list of priced items, and supports
 * Java serialization.
 */
package com.ralvilix.core.domain.product.model

import java.io.Serializable

data class ProductOption(val type: Type, val items: List<Item>) : Serializable {

    enum class Type { Warranty, Installation, GiftWrap }

    data class Item(
        val id: String,
        val name: String,
        val rate: Double,
        val uniqueId: String?,
        val isPreferred: Boolean?,
        val isApplied: Boolean = false,
        val message: String? = null,
    ) : Serializable
}
