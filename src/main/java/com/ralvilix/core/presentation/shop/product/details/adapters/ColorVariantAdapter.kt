/*
 * Binds colour variants to swatch rows. Each bind sets the row's selected state, its name, a tint
 * parsed from colorCode and a click handler that passes that row's variant to the listener. Rows
 * are matched across list updates by productId.
 */
package com.ralvilix.core.presentation.shop.product.details.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.product.model.ColorVariant
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R

/**
 * The colour variants of a product as swatches with their names; the variant shown is marked
 * selected, and a tap reports the variant.
 */
class ColorVariantAdapter(
    private val itemClickListener: ItemClickListener<ColorVariant>
) : ListAdapter<ColorVariant, ViewHolder>(ColorVariantDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_color_variant, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val variant = getItem(position)
        // Set on every bind, so a recycled row never keeps the previous variant's selection.
        holder.itemView.isSelected = variant.isSelected
        holder.itemView.findViewById<TextView>(R.id.variantName).text = variant.variantName
        // A colour code Android cannot parse leaves the swatch at its layout colour.
        val color = try {
            Color.parseColor(variant.colorCode)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: StringIndexOutOfBoundsException) {
            null
        }
        // Assigning null when parsing failed also clears a tint left over from an earlier bind of
        // this recycled row; for example "#FF0000" tints it opaque red.
        holder.itemView.findViewById<View>(R.id.colorSwatch).backgroundTintList =
            color?.let { ColorStateList.valueOf(it) }
        holder.itemView.setOnClickListener {
            itemClickListener.onItemSelected(variant)
        }
    }

    class ColorVariantDiff : DiffUtil.ItemCallback<ColorVariant>() {
        /**
         * Variants are matched by productId, so a variant whose selection flips keeps its row and
         * is only rebound.
         */
        override fun areItemsTheSame(oldItem: ColorVariant, newItem: ColorVariant): Boolean =
            oldItem.productId == newItem.productId

        override fun areContentsTheSame(oldItem: ColorVariant, newItem: ColorVariant): Boolean =
            oldItem == newItem
    }
}
