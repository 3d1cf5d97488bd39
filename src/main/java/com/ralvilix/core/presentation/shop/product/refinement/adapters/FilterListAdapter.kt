/*
 * Lists filters as rows showing the filter name and a summary of its selected items, using
 * ListAdapter with FilterDiff for updates. Only Term filters get a summary. Any row tap passes the
 * whole Filter to the ItemClickListener.
 */
package com.ralvilix.core.presentation.shop.product.refinement.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.domain.product.model.FilterType
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R

class FilterListAdapter(private val itemClickListener: ItemClickListener<Filter>) :
    ListAdapter<Filter, ViewHolder>(FilterDiff()) {

    /**
     * Read only in onCreateViewHolder, so a new value affects only rows inflated afterwards; the
     * layout must contain tvFilterName and tvSelectedFilters.
     */
    var itemLayout = R.layout.list_item_facet

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tvFilterName).text = filter.name

        // Only Term filters show selections in tvSelectedFilters. Other types clear that view.
        if (filter.type  == FilterType.Term){
            // For example, with items A selected, B not selected and C selected, this yields A and
            // C, shown as "A, C" by the default separator.
            val selectedFilters = filter.items.filter { item -> item.isSelected }

            // Only the selected filters are shown
            if (selectedFilters.isEmpty()){
                holder.itemView.findViewById<TextView>(R.id.tvSelectedFilters).text = holder.itemView.context.getString(R.string.all)
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvSelectedFilters).text = selectedFilters.joinToString { item -> item.name }
            }
        } else {
            // Cleared explicitly because a recycled row may still show the summary of an earlier
            // Term filter.
            holder.itemView.findViewById<TextView>(R.id.tvSelectedFilters).text = ""
        }

        holder.itemView.setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                itemClickListener.onItemSelected(filter)
            }
        })
    }
}
