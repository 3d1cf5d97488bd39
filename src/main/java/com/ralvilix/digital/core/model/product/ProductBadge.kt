package com.ralvilix.digital.core.model.product

import java.io.Serializable

/**
 * The badge of a product document (its c_badge text, e.g. "Best seller"); ProductDetail keeps it
 * only when the title is not blank.
 */
class ProductBadge(map: Map<String, String>) : Serializable {
    val title: String? = map["c_badge"]
}
