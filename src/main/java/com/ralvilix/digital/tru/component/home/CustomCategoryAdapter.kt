/*
 * Shows category entries as tiles whose background cycles by position through five drawables and
 * whose image tilts one way or the other depending on position. submitList replaces the whole
 * backing list and rebinds every row; getItems and getItem read that same list. Each tile's click
 * passes the CategoryBinder bound at that position to the callback listener.
 */
package com.ralvilix.digital.tru.component.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.presentation.home.components.CategoryBinder
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.digital.tru.R

class CustomCategoryAdapter(
    private val callbackListener: ItemClickListener<CategoryBinder>
) :
    RecyclerView.Adapter<ViewHolder>() {
    private val categoriesList = mutableListOf<CategoryBinder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_custom_bg_category, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = categoriesList[position]
        val bestOffersViewHolder = holder.itemView
        // Uses a cycle of six positions in which 0 and 5 share a drawable: position 7 gives 1 and
        // bg_cat_five, and position 11 gives 5 and bg_cat_six.
        val backgroundDrawableRes = when (position % 6) {
            1 -> {
                R.drawable.bg_cat_five
            }

            2 -> {
                R.drawable.bg_cat_four
            }

            3 -> {
                R.drawable.bg_cat_three
            }

            4 -> {
                R.drawable.bg_cat_two
            }

            else -> {
                R.drawable.bg_cat_six
            }
        }
        bestOffersViewHolder.findViewById<ConstraintLayout>(R.id.clCustomCategoryBg)
            .setBackgroundResource(backgroundDrawableRes)
        bestOffersViewHolder.findViewById<TextView>(R.id.tvCustomCategoryName).also {
            it.text = item.getTitle()
        }

        // Even positions tilt +10 degrees and odd positions tilt -10 degrees, so neighbouring
        // tiles lean in opposite directions.
        val rotationValue = if (position % 2 == 0) 10f else -10f
        bestOffersViewHolder.findViewById<ImageView>(R.id.ivCustomCategory).apply {
            loadAsBitmap(
                item.getImageUrl(),
                R.drawable.tru_placeholder,
                R.drawable.tru_placeholder
            )
            rotation = rotationValue
        }

        // Set again on every bind, so a recycled tile reports the item it now shows.
        bestOffersViewHolder.setOnClickListener {
            callbackListener.onItemSelected(item)
        }
    }

    override fun getItemCount() = categoriesList.size

    /**
     * Returns the live internal list itself; changing it directly bypasses notifyDataSetChanged,
     * so the adapter is not told to redraw.
     */
    fun getItems() = this.categoriesList

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItem(position: Int) = this.categoriesList[position]

    /**
     * Clears the list first, so an empty input leaves the adapter with no rows.
     */
    fun submitList(categories: List<CategoryBinder>) {
        categoriesList.clear()
        categoriesList.addAll(categories)
        notifyDataSetChanged()
    }
}
