/*
 * Shows brands in a RecyclerView, with ListAdapter diffing item lists through BrandDiffCallback.
 * Each row is inflated from itemLayout and shows the brand name and, when a URL is present, its
 * image. A tap is forwarded to the listener and then logged.
 */
package com.ralvilix.core.presentation.shop.adapters

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.brand.model.Brand
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger

class BrandAdapter(
    private val itemClickListener: ItemClickListener<Brand>,
    private val eventLogger: AppAnalyticsLogger,
    ) : ListAdapter<Brand,ViewHolder>(BrandDiffCallback()) {

    /**
     * Read in onCreateViewHolder, so it must be set before views are created; the layout needs
     * tvListItem, while ivBrandImage may be absent.
     */
    var itemLayout = R.layout.list_item_brand

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val brand = getItem(position)
        holder.itemView.findViewById<TextView>(R.id.tvListItem).text = brand.brandName
// Clearing when the URL is null or empty matters because holders are recycled; otherwise a reused
// row could keep the previous brand's image.
if (!brand.brandImageUrl.isNullOrEmpty()){
    holder.itemView.findViewById<ImageView>(R.id.ivBrandImage)?.let {
        it.loadAsBitmap(brand.brandImageUrl)
    }
} else {
    holder.itemView.findViewById<ImageView>(R.id.ivBrandImage)?.let { Glide.with(it.context).clear(it) }
}
        // Set on every bind so the handler captures the brand now shown in this holder.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemSelected(brand)
            eventLogger.selectContent(brand)
        }
    }
}
