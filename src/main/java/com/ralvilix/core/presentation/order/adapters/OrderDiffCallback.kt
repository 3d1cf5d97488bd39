/*
 * Lets DiffUtil update order lists in place: an equal orderNo marks the same order, and any
 * difference under Order's equals rebinds its row.
 */
package com.ralvilix.core.presentation.order.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.order.model.Order

/**
 * Orders are matched by order number.
 */
class OrderDiffCallback : DiffUtil.ItemCallback<Order>() {
    override fun areItemsTheSame(oldItem: Order, newItem: Order): Boolean =
        oldItem.orderNo == newItem.orderNo

    override fun areContentsTheSame(oldItem: Order, newItem: Order): Boolean =
        oldItem == newItem
}
