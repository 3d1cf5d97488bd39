package com.ralvilix.core.presentation.shop.product.refinement.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.product.model.Filter

/**
 * Filters are matched by name; changed items or range rebind the row.
 */
class FilterDiff : DiffUtil.ItemCallback<Filter>() {
    override fun areItemsTheSame(oldItem: Filter, newItem: Filter): Boolean =
        oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: Filter, newItem: Filter): Boolean =
        oldItem == newItem
}
