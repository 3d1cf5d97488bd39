/*
 * Turns a list of assets into view holders inflated from a layout chosen by the caller, diffing
 * with AssetDiff and forwarding each click to the given listener.
 */
package com.ralvilix.core.presentation.home.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.utils.view.ItemClickListener

class HorizontalAssetViewAdapter(
    private val itemLayout: Int,
    private val itemClickListener: ItemClickListener<Asset>
) :
    ListAdapter<Asset, AssetViewHolder>(AssetDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return AssetViewHolder(layoutInflater.inflate(itemLayout, parent, false))
    }

    override fun onBindViewHolder(holder: AssetViewHolder, position: Int) {
        val asset = getItem(position)
        holder.bind(asset)
        // The listener captures the asset bound at this position, so a rebind replaces it with the
        // current one.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemSelected(asset)
        }
    }
}
