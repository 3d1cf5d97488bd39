/*
 * Shows recommended-item strings, one TextView row each. Callers replace the whole content through
 * submit, which copies the given items into the adapter's own list and redraws every row.
 */
package com.ralvilix.digital.tru.fragment.shop.product

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.tru.R

class RecommendedForAdapter : RecyclerView.Adapter<ViewHolder>() {

    private val recommendedItems = mutableListOf<String>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.list_item_recommended_for,
                parent,
                false
            )

        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.itemView.findViewById<TextView>(
            R.id.tvRecommendedItem
        ).text = recommendedItems[position]
    }

    override fun getItemCount(): Int = recommendedItems.size


    /**
     * Clearing first makes the list match items exactly, with nothing left over; an empty list
     * leaves zero rows, and notifyDataSetChanged redraws all rows because no per-item difference
     * is worked out.
     */
    fun submit(items: List<String>) {
        recommendedItems.clear()
        recommendedItems.addAll(items)
        notifyDataSetChanged()
    }
}
