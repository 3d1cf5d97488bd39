/*
 * Pages through a list of image URLs in a ViewPager2, one ImageView per URL. bindData submits the
 * list to the adapter. When the product reference differs from the last one bound, it jumps back
 * to the first page once the diff is applied. Rebinding the same product keeps the current page
 * while the URLs update.
 */
package com.ralvilix.core.presentation.shop.product.components

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.loadAsBitmap

/**
 * A swipeable gallery of the product's images, one page per image URL.
 */
class ProductImagesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val imagesAdapter = ImagesAdapter()
    private val viewPager = ViewPager2(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        adapter = imagesAdapter
    }

    /**
     * The product whose images are shown; the first image is shown again only when it changes.
     */
    private var currentProductRef: String? = null

    init {
        addView(viewPager)
    }

    fun bindData(imagesList: List<String>, productRef: String) {
        // The first call always counts as new, because currentProductRef starts as null.
        val isNewProduct = productRef != currentProductRef
        currentProductRef = productRef
        // The jump runs in the commit callback, after the new list is in place, so the page change
        // applies to the new pages.
        imagesAdapter.submitList(imagesList) {
            if (isNewProduct) viewPager.setCurrentItem(0, false)
        }
    }

    private class ImagesAdapter : ListAdapter<String, ViewHolder>(UrlDiff()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ImageView(parent.context).apply {
                // ViewPager2 pages must fill the pager.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Shows the whole image, scaled to fit inside the page.
                scaleType = ImageView.ScaleType.FIT_CENTER
            })

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as ImageView).loadAsBitmap(getItem(position))
        }
    }

    private class UrlDiff : DiffUtil.ItemCallback<String>() {
        /**
         * A URL is its own identity, so an unchanged URL keeps its page through an update.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
