/*
 * Shows StaticLink entries as rows of title text and passes a tapped row's link to the supplied
 * ItemClickListener. Items come in through ListAdapter's list submission and are compared by
 * StaticDiffCallback.
 */
package com.ralvilix.core.presentation.account.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R

class StaticLinkAdapter(
    private val itemClickListener: ItemClickListener<StaticLink>
) : ListAdapter<StaticLink, RecyclerView.ViewHolder>(StaticDiffCallback()) {

    var itemLayout = R.layout.list_item_text

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // Every row uses this one fixed layout whatever the viewType. attachToRoot is false
        // because RecyclerView adds the view to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_text_simple_static, parent, false)

        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val staticLink = getItem(position)

        holder.itemView.findViewById<TextView>(R.id.title).apply {
            text = staticLink.title
        }

        // The listener is set again on each bind and replaces the one from the holder's earlier
        // item, so a tap reports the link at the holder's current position.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemSelected(staticLink)
        }

    }

}
