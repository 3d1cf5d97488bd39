package com.ralvilix.core.presentation.account.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.account.loyalty.model.Transactions

/**
 * Transactions carry no id of their own; order id and date identify one.
 */
class TransactionDiffCallback : DiffUtil.ItemCallback<Transactions>() {
    override fun areItemsTheSame(oldItem: Transactions, newItem: Transactions): Boolean =
        oldItem.orderId == newItem.orderId && oldItem.date == newItem.date

    override fun areContentsTheSame(oldItem: Transactions, newItem: Transactions): Boolean =
        oldItem == newItem
}
