package com.ralvilix.digital.core.model.product

import java.io.Serializable

/**
 * One option of a product document's "options" (e.g. gift wrap), by its id and shown name.
 */
class ProductOption(map: Map<String, String>) : Serializable {
    val id: String? = map["id"]
    val title: String? = map["name"]
}
