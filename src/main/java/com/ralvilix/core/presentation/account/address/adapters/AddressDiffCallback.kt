package com.ralvilix.core.presentation.account.address.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.account.address.model.Address

/**
 * Addresses are matched by id; an edited or newly default address rebinds its row.
 */
class AddressDiffCallback : DiffUtil.ItemCallback<Address>() {
    override fun areItemsTheSame(oldItem: Address, newItem: Address): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Address, newItem: Address): Boolean =
        oldItem == newItem
}
