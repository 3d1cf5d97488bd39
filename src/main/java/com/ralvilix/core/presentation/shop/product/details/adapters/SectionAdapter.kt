package com.ralvilix.core.presentation.shop.product.details.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.product.model.Section
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R

/**
 * One row per product-detail section: its title, then each bullet point on its own line.
 */
class SectionAdapter : ListAdapter<Section, ViewHolder>(SectionDiff()) {

    /**
     * Read in onCreateViewHolder, so a change only affects holders created afterwards. The layout
     * must contain tvCategoryName.
     */
    var itemLayout = R.layout.list_item_sub_categories

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val section = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tvCategoryName).text =
            (listOf(section.title) + section.bulletPoints.map { "\u2022 $it" }).joinToString("\n")
    }

    class SectionDiff : DiffUtil.ItemCallback<Section>() {
        override fun areItemsTheSame(oldItem: Section, newItem: Section): Boolean =
            oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: Section, newItem: Section): Boolean =
            oldItem == newItem
    }
}
