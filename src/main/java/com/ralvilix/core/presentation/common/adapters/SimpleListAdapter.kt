/*
 * Adapts a list of strings to rows: each row inflates itemLayout, sets its string into the
 * TextView with id title, and sends taps to the listener as the row's current adapter position.
 */
package com.ralvilix.core.presentation.common.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R

/**
 * Shows each string in the title of one row; a tap reports the row's position.
 */
class SimpleListAdapter(
    private val itemClickListener: ItemClickListener<Int>
) : ListAdapter<String, ViewHolder>(TextDiff()) {

    /**
     * Read in onCreateViewHolder, so a change only affects holders created afterwards; the layout
     * must contain a TextView with id title.
     */
    var itemLayout = R.layout.list_item_text_simple

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.title).text = getItem(position)
        holder.itemView.setOnClickListener {
            // The position is read at tap time, so it stays right after items move.
            val index = holder.bindingAdapterPosition
            // A tap on a row whose position is not known, such as one being removed, is ignored.
            if (index != androidx.recyclerview.widget.RecyclerView.NO_POSITION)
                itemClickListener.onItemSelected(index)
        }
    }

    class TextDiff : DiffUtil.ItemCallback<String>() {
        /**
         * A string has no id of its own, so equal text counts as the same row.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
