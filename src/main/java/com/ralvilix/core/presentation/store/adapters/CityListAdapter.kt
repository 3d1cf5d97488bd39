/*
 * Shows a list of City items with each row's name and selected state, and passes row taps to the
 * given ItemClickListener, with rows diffed by CityDiffCallback. When selection is enabled through
 * enableSelection, a tap on a city that is already selected is ignored, and any other tap redraws
 * the whole list before the listener is called.
 */
package com.ralvilix.core.presentation.store.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R

class CityListAdapter(
    private val itemClickListener: ItemClickListener<City>
) : ListAdapter<City, ViewHolder>(CityDiffCallback()) {
    /**
     * Layout inflated for every row; it must contain a TextView with id cityName, because binding
     * looks that view up.
     */
    var itemLayout = R.layout.list_item_city
    private var enableSelectedCity = false
    fun enableSelection(_enable: Boolean){
        enableSelectedCity = _enable
    }

    /** Inflates the view with the provided layout ResId */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The selected look comes from the item's own isSelected flag, so this adapter only shows
        // selection and never sets it.
        val store = getItem(position)

        @Suppress("usage")
        holder.itemView.findViewById<TextView>(R.id.cityName).apply {
            text = store.name
        }

        @Suppress("usage")
        holder.itemView.findViewById<TextView>(R.id.cityName).apply {
            isSelected = store.isSelected
        }

        holder.itemView.setOnClickListener {
            if (enableSelectedCity) {
                if (store.isSelected) return@setOnClickListener
                notifyDataSetChanged()
            }

            itemClickListener.onItemSelected(store)
        }
    }
}
