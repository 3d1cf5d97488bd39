/*
 * Shows sort options as text rows with ListAdapter and SortOptionsDiffCallback. The selected
 * option is bold in the primary text color and the others are regular in the secondary color. A
 * tap passes the Sort to the ItemClickListener.
 */
package com.ralvilix.core.presentation.shop.product.refinement.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.product.model.Sort
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R

class SortOptionListAdapter(private val itemClickListener: ItemClickListener<Sort>) :
    ListAdapter<Sort, ViewHolder>(SortOptionsDiffCallback())  {

    /**
     * Used in onCreateViewHolder, so it must be set before rows are created; the layout needs a
     * TextView with id title.
     */
    var itemLayout = R.layout.list_item_text_simple

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = getItem(position)

        holder.itemView.findViewById<TextView>(R.id.title).apply {
            this.text = option.name
            // Both branches set typeface and color, so a recycled row never keeps the style of the
            // option it showed before.
            if (option.isSelected) {
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextColor(ContextCompat.getColor(this.context, R.color.textColorPrimary))
            } else {
                setTypeface(Typeface.DEFAULT)
                setTextColor(ContextCompat.getColor(this.context, R.color.textColorSecondary))
            }
        }

        // Unlike the other adapters here, this uses a plain click listener, so repeated taps each
        // reach the listener.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemSelected(option)
        }
    }

}
