package com.ralvilix.core.presentation.home.components

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.home.model.Asset

/**
 * Assets have no id: the same image and title mean the same row, equals compares the content.
 */
class AssetDiff : DiffUtil.ItemCallback<Asset>() {
    override fun areItemsTheSame(oldItem: Asset, newItem: Asset): Boolean {
        return oldItem.imageUrl == newItem.imageUrl && oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: Asset, newItem: Asset): Boolean {
        return oldItem == newItem
    }
}
