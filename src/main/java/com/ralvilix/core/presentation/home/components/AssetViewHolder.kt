/*
 * Binds one Asset to a recycled row view: the title and description are shown and filled when
 * present and hidden when null. The image is loaded from its URL, or, with no URL, its pending
 * Glide load is cleared so a recycled row does not keep an earlier asset's picture.
 */
package com.ralvilix.core.presentation.home.components

import com.bumptech.glide.Glide
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R
import com.google.android.material.textview.MaterialTextView

class AssetViewHolder(assetView: View) : RecyclerView.ViewHolder(assetView) {

    private val tvTitle: MaterialTextView? = assetView.findViewById(R.id.tvTitle)
    private val tvDescription: TextView? = assetView.findViewById(R.id.tvDescription)
    private val image: ImageView? = assetView.findViewById(R.id.ivImage)

    fun bind(asset: Asset) {
        // also returns the non-null value, so the run branch only runs when the title is null.
        asset.title?.also {
            tvTitle?.show()
            tvTitle?.text = it
        } ?: run {
            tvTitle?.gone()
        }
        asset.subtitle?.also {
            tvDescription?.show()
            tvDescription?.text = it
        } ?: run {
            tvDescription?.gone()
        }
        asset.imageUrl?.also {
            image!!.loadAsBitmap(it)
        } ?: run {
            image?.let { Glide.with(it.context).clear(it) }
        }
    }
}
