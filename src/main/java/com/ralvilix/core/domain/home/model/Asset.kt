/*
 * Holds an item's image, texts, optional RedirectLink and slot placement; Serializable.
 */
package com.ralvilix.core.domain.home.model

import java.io.Serializable

data class Asset(
    val imageUrl: String?,
    val redirectLink: RedirectLink?,
    val subtitle: String?,
    val title: String?,
    var loadWithin: Boolean = false,
    val slotPosition: Int = -1,
    val item: Any? = null,
    val internalExternalType: String? = null
) : Serializable {
    /**
     * Declared in the body, so left out of equals, hashCode and copy.
     */
    var isSelected: Boolean = false
    var position: Int = -1
}
