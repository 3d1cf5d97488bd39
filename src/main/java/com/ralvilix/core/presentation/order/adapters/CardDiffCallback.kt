/*
 * Lets DiffUtil update card lists in order screens: equal ids keep a row in place, and Card's
 * equals decides whether it rebinds.
 */
package com.ralvilix.core.presentation.order.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.account.card.model.Card

/**
 * Checkout cards are matched by id.
 */
class CardDiffCallback : DiffUtil.ItemCallback<Card>() {
    override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean =
        oldItem == newItem
}
