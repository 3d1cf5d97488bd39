/*
 * Binds a fixed list of Filter.Item values to checkbox rows. Checked state comes from a separate
 * selection list matched by id, and setSelectedFilters replaces that list. Only checkbox changes
 * made by the user are passed to the ItemClickListener.
 */
package com.ralvilix.core.presentation.shop.product.refinement.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R
import com.google.android.material.checkbox.MaterialCheckBox

class CheckableFilterAdapter(
    private val itemClickListener: ItemClickListener<Filter.Item>,
    private val filters: MutableList<Filter.Item>
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Matched by id, not by equality, so an item counts as selected even when it is a different
     * object with the same id.
     */
    private val selectedFilters = mutableListOf<Filter.Item>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_facet_value, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = filters[position]
        holder.itemView.findViewById<MaterialCheckBox>(R.id.cbFilter).text = filter.name

        // Set before the new listener is attached, so the listener from the recycled row may fire
        // here; its isPressed check keeps this from reaching the click listener.
        holder.itemView.findViewById<MaterialCheckBox>(R.id.cbFilter).isChecked =
            selectedFilters.find { it.id == filter.id } != null

        holder.itemView.findViewById<MaterialCheckBox>(R.id.cbFilter)
            .setOnCheckedChangeListener { buttonView, _ ->
                if (buttonView.isPressed) {
                    itemClickListener.onItemSelected(filter)
                }
            }
    }

    override fun getItemCount() = filters.size

    /**
     * The parameter shadows the filters field. Elements are copied into this adapter's own list,
     * and rows show the new selection only when they are next bound.
     */
    fun setSelectedFilters(filters: MutableList<Filter.Item>){
        selectedFilters.clear()
        selectedFilters.addAll(filters)
    }
}
