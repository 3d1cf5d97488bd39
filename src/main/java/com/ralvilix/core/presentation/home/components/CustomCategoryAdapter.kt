/*
 * Shows CategoryBinder items as tiles with a background that cycles by position, a tilted image
 * and a title, and forwards each tap to the listener given at construction. Items live in one list
 * that submitList replaces wholesale before a full refresh.
 */
package com.ralvilix.core.presentation.home.components

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.digital.core.R

class CustomCategoryAdapter(private val callbackListener: ItemClickListener<CategoryBinder>) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Backing list; getItems hands out this same list, not a copy.
     */
    private val categoriesList = arrayListOf<CategoryBinder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_custom_bg_category, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = categoriesList[position]
        val view = holder.itemView

        // Six-step cycle: position 8 gives 8 % 6 = 2, so bg_cat_four; positions 0 and 5 both give
        // bg_cat_six.
        val bgColor = when (position % 6) {
            0 -> R.drawable.bg_cat_six
            1 -> R.drawable.bg_cat_five
            2 -> R.drawable.bg_cat_four
            3 -> R.drawable.bg_cat_three
            4 -> R.drawable.bg_cat_two
            else -> R.drawable.bg_cat_six
        }
        view.findViewById<ConstraintLayout>(R.id.clCustomCategoryBg).setBackgroundResource(bgColor)

        view.findViewById<TextView>(R.id.tvCustomCategoryName).apply {
            text = item.getTitle()
        }

        // Even positions tilt +10 degrees and odd ones -10; the rotation is set on every bind
        // because a recycled holder keeps its last rotation.
        val rotateImageAngle = if (position % 2 == 0) 10f else -10f

        // Load image
        view.findViewById<ImageView>(R.id.ivCustomCategory).apply {
            loadAsBitmap(
                item.getImageUrl(),
                placeHolder = R.drawable.tru_placeholder,
                errorDrawable = R.drawable.tru_placeholder,
            )
            rotation = rotateImageAngle
        }

        // Handle click listener
        view.setOnClickListener {
            callbackListener.onItemSelected(item)
        }
    }

    override fun getItemCount(): Int {
        return categoriesList.size
    }

    fun getItems(): List<CategoryBinder> {
        return categoriesList
    }

    fun getItem(position: Int): CategoryBinder {
        return categoriesList[position]
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(categories: List<CategoryBinder>) {
        categoriesList.clear()
        categoriesList.addAll(categories)
        notifyDataSetChanged()
    }
}
