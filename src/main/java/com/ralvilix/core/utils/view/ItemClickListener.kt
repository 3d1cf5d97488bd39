/*
 * Callback that hands a chosen item of the given type to a listener.
 */
package com.ralvilix.core.utils.view

interface ItemClickListener<ItemType> {
    fun onItemSelected(item: ItemType)
}
