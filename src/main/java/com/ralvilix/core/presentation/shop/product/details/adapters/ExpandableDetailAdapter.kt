/*
 * Lists product detail groups, each with a title that toggles an ExpandableLayout holding a nested
 * list of its sections. Every holder owns its own SectionAdapter and RecyclerView, wired once when
 * the holder is built, and each bind submits the group's sections to it. The open state lives in
 * the group's isSelected flag: a bind restores it without animation, while a tap flips it with
 * animation.
 */
package com.ralvilix.core.presentation.shop.product.details.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.product.model.ProductDetail
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.digital.core.R

/**
 * The product's detail groups (description, specifications, ...): each title opens or closes its
 * sections. A group's isSelected keeps whether it is open across rebinds.
 */
class ExpandableDetailAdapter :
    ListAdapter<ProductDetail, ExpandableDetailAdapter.ViewHolder>(DetailDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_expandable_detail, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val detail = getItem(position)
        holder.title.text = detail.title
        holder.title.isSelected = detail.isSelected
        holder.sectionAdapter.submitList(detail.sections)
        // No animation here, so a recycled or scrolled-back row appears already in its stored
        // state.
        holder.expandableLayout.setExpanded(detail.isSelected, false)
        holder.title.setOnClickListener {
            // Flips the flag on the list's own object rather than a copy, so the next bind of this
            // row opens or closes it to match.
            detail.isSelected = !detail.isSelected
            holder.title.isSelected = detail.isSelected
            holder.expandableLayout.setExpanded(detail.isSelected, true)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tvDetailTitle)
        val expandableLayout: ExpandableLayout = itemView.findViewById(R.id.expandableLayout)
        val sectionAdapter = SectionAdapter()

        init {
            itemView.findViewById<RecyclerView>(R.id.rvSections).apply {
                layoutManager = LinearLayoutManager(itemView.context)
                adapter = sectionAdapter
            }
        }
    }

    class DetailDiff : DiffUtil.ItemCallback<ProductDetail>() {
        /**
         * Groups are matched by title, so two groups with the same title count as one item.
         */
        override fun areItemsTheSame(oldItem: ProductDetail, newItem: ProductDetail): Boolean =
            oldItem.title == newItem.title

        override fun areContentsTheSame(oldItem: ProductDetail, newItem: ProductDetail): Boolean =
            oldItem == newItem
    }
}
