/*
 * Tells DiffUtil that two City entries are the same row when their codes match, and need no rebind
 * when they are equal.
 */
package com.ralvilix.core.presentation.store.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.city.model.City

/**
 * Cities are matched by code.
 */
class CityDiffCallback : DiffUtil.ItemCallback<City>() {
    override fun areItemsTheSame(oldItem: City, newItem: City): Boolean =
        oldItem.code == newItem.code

    override fun areContentsTheSame(oldItem: City, newItem: City): Boolean =
        oldItem == newItem
}
