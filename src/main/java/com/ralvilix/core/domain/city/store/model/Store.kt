/*
 * Models a store with its address, coordinates, services text and opening hours, plus mutable
 * display state.
 */
package com.ralvilix.core.domain.city.store.model

import com.ralvilix.core.domain.account.address.model.Address
import java.io.Serializable

data class Store(
    val id: String,
    val name: String,
    val address: Address,
    var latitude: Double,
    var longitude: Double,
    var services: String,
    var openingHours: Map<String, String>
) : Serializable {
    /**
     * clickType, isSelected and position sit outside the constructor, so equals, hashCode and copy
     * ignore them.
     */
    var clickType = StoreClickType.Selected
    var isSelected: Boolean = false
    var position: String = ""
    /**
     * Shows the name, with the address's twoLiner text below it.
     */
    override fun toString(): String {
        return "$name\n${address.twoLiner}"
    }

}
