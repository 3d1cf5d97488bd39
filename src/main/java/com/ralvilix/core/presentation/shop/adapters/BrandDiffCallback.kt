/*
 * Lets DiffUtil update brand lists: brandId keeps a brand's row across updates, and Brand's equals
 * decides whether a matched row rebinds.
 */
package com.ralvilix.core.presentation.shop.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.brand.model.Brand

/**
 * Brands are matched by id.
 */
class BrandDiffCallback : DiffUtil.ItemCallback<Brand>() {
    override fun areItemsTheSame(oldItem: Brand, newItem: Brand): Boolean =
        oldItem.brandId == newItem.brandId

    override fun areContentsTheSame(oldItem: Brand, newItem: Brand): Boolean =
        oldItem == newItem
}
