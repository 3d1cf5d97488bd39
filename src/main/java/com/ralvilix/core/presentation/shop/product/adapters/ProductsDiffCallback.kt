package com.ralvilix.core.presentation.shop.product.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.product.model.Product

/**
 * A product row is the same item when product and SKU match; any changed field (quantity, price, wishlist flag) rebinds it.
 */
class ProductsDiffCallback : DiffUtil.ItemCallback<Product>() {
    override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean =
        oldItem.productId == newItem.productId && oldItem.skuId == newItem.skuId

    override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean =
        oldItem == newItem
}
