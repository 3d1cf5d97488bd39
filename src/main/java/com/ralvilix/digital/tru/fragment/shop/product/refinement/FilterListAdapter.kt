/*
 * Shows a list of Filter entries, each row a name with a collapsible section beneath it that a tap
 * on the name opens or closes. As a ListAdapter it diffs submitted lists with FilterDiff and reads
 * rows through getItem. getItemViewType sorts term filters into one view type and range filters
 * into another, but onCreateViewHolder inflates itemLayout for both, so the type only keeps the
 * two kinds in separate recycling pools.
 */
package com.ralvilix.digital.tru.fragment.shop.product.refinement

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.domain.product.model.FilterType
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.core.presentation.shop.product.refinement.adapters.FilterDiff
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.tru.R

class FilterListAdapter(private val itemClickListener: ItemClickListener<Filter>) :
    ListAdapter<Filter, ViewHolder>(FilterDiff()) {

    private val typeFilterCheck = 1
    val typeFilterRadio = 2

    /**
     * Read when a holder is inflated, so a change only affects holders created afterwards. Any
     * layout set here needs tvFilterName and expandableLayout views, because binding looks them up
     * by id.
     */
    var itemLayout = R.layout.list_item_facet;

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewById = when (viewType) {
            typeFilterCheck -> {
                LayoutInflater.from(parent.context)
                    .inflate(itemLayout, parent, false)
            }
            else -> {
                LayoutInflater.from(parent.context)
                    .inflate(itemLayout, parent, false)
            }
        }
        return ViewHolder(viewById)
    }

    override fun getItemViewType(position: Int): Int {
        val filter = getItem(position)
        // With no else branch this when must cover every FilterType, so a new enum value fails to
        // compile until it is mapped here.
        return when (filter.type) {
            FilterType.Term -> typeFilterCheck
            FilterType.TermsBucket -> typeFilterCheck
            FilterType.SelectedRange -> typeFilterRadio
            FilterType.Range -> typeFilterRadio
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = getItem(position)

        holder.itemView.findViewById<TextView>(R.id.tvFilterName).text = filter.name

        when (filter.type) {
            FilterType.Term -> {
            }
            FilterType.TermsBucket -> {
            }
            FilterType.SelectedRange -> {
            }
            FilterType.Range -> {
            }
        }

        // Reset on each bind because holders are recycled; otherwise a reused row would keep the
        // open section and selected name of the filter it showed before.
        holder.itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).collapse(false)
        holder.itemView.findViewById<TextView>(R.id.tvFilterName).isSelected = false

        // The section toggle and the selected flag flip together, so they stay in step until the
        // next bind resets both.
        holder.itemView.findViewById<TextView>(R.id.tvFilterName).setOnClickListener(object : SingleClick(){
            override fun singleClick(v: View) {
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).toggle()
                v.isSelected = !v.isSelected
            }
        })
    }
}
