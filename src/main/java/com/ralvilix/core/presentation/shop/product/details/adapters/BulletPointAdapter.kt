/*
 * Shows a list of plain strings, one text row each, inflating list_item_bullet_point per holder
 * and setting the string on tvBulletPoint at bind time. The string itself serves as both the
 * identity and the content for diffing.
 */
package com.ralvilix.core.presentation.shop.product.details.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R

/**
 * One bullet point per row.
 */
class BulletPointAdapter : ListAdapter<String, ViewHolder>(BulletDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_bullet_point, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.tvBulletPoint).text = getItem(position)
    }

    class BulletDiff : DiffUtil.ItemCallback<String>() {
        /**
         * Equal strings count as one item, so an edited bullet is removed and inserted rather than
         * rebound.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
