/*
 * Lets a list adapter diff static links: two entries with the same link count as one row, and the
 * row rebinds only when equals reports a change.
 */
package com.ralvilix.core.presentation.account.adapters

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.domain.config.model.StaticLink

/**
 * Static links are matched by their target.
 */
class StaticDiffCallback : DiffUtil.ItemCallback<StaticLink>() {
    override fun areItemsTheSame(oldItem: StaticLink, newItem: StaticLink): Boolean =
        oldItem.link == newItem.link

    override fun areContentsTheSame(oldItem: StaticLink, newItem: StaticLink): Boolean =
        oldItem == newItem
}
