package com.ralvilix.core.presentation.shop.product.refinement.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.product.model.Sort

/**
 * Sort options are matched by name and value; a changed selection rebinds the row.
 */
class SortOptionsDiffCallback : DiffUtil.ItemCallback<Sort>() {
    override fun areItemsTheSame(oldItem: Sort, newItem: Sort): Boolean =
        oldItem.name == newItem.name && oldItem.value == newItem.value

    override fun areContentsTheSame(oldItem: Sort, newItem: Sort): Boolean =
        oldItem == newItem
}
