/*
 * Tells DiffUtil that two Store entries are the same row when their ids match, and need no rebind
 * when they are equal.
 */
package com.ralvilix.core.presentation.store.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.city.store.model.Store

/**
 * Stores are matched by id.
 */
class StoreDiffCallback : DiffUtil.ItemCallback<Store>() {
    override fun areItemsTheSame(oldItem: Store, newItem: Store): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Store, newItem: Store): Boolean =
        oldItem == newItem
}
