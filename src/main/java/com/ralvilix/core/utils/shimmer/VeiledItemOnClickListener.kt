package com.ralvilix.core.utils.shimmer

/**
 * Implementations receive the adapter position, not the item.
 */
open interface VeiledItemOnClickListener {
    /**
     * The item at the given position has been clicked.
     */
    fun onItemClicked(pos: Int)
}
