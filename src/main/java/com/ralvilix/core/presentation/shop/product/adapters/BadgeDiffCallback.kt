/*
 * Lets DiffUtil update badge lists: a badge keeps its row while both type and imageUrl match, and
 * Badge's equals decides whether that row rebinds.
 */
package com.ralvilix.core.presentation.shop.product.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.product.model.Badge

/**
 * Badges carry no id; type and image identify one.
 */
class BadgeDiffCallback : DiffUtil.ItemCallback<Badge>() {
    override fun areItemsTheSame(oldItem: Badge, newItem: Badge): Boolean =
        oldItem.type == newItem.type && oldItem.imageUrl == newItem.imageUrl

    override fun areContentsTheSame(oldItem: Badge, newItem: Badge): Boolean =
        oldItem == newItem
}
