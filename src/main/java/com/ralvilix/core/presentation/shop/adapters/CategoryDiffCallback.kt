package com.ralvilix.core.presentation.shop.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.category.model.Category

/**
 * Categories are matched by id; a changed name, image or sub-category list rebinds the row.
 */
class CategoryDiffCallback : DiffUtil.ItemCallback<Category>() {
    override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean =
        oldItem.categoryId == newItem.categoryId

    override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean =
        oldItem == newItem
}
