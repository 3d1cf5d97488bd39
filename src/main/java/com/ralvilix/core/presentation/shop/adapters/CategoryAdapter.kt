/*
 * Shows categories in a RecyclerView like the brand list, adding an optional selection mode.
 * enableSelection stores two view-styling callbacks and turns the mode on. Each bind then runs one
 * of them according to category.isSelected. In that mode, tapping an already selected category
 * does nothing; any other tap rebinds the whole list before notifying the listener. This adapter
 * only reads isSelected and never changes it.
 */
package com.ralvilix.core.presentation.shop.adapters

import com.bumptech.glide.Glide
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger

class CategoryAdapter(
    private val itemClickListener: ItemClickListener<Category>,
    private val eventLogger: AppAnalyticsLogger
) : ListAdapter<Category, ViewHolder>(CategoryDiffCallback()) {

    /**
     * Used when holders are created; the layout needs tvCategoryName, while ivCategoryImage may be
     * absent.
     */
    var itemLayout = R.layout.list_item_category

    // Enables selected/normal styling of items
    private var enableSelectedCategory = false

    /**
     * Both stay null until enableSelection is called.
     */
    private var _selectedCategory: ((View) -> Unit)? = null
    private var _normalCategory: ((View) -> Unit)? = null

    // Callbacks style the item view depending on whether its category is selected
    fun enableSelection(
        selectedCategory: (View) -> Unit,
        normalCategory: (View) -> Unit
    ) {

        // Rows bound before this call keep their old styling until they are bound again.
        enableSelectedCategory = true
        this._selectedCategory = selectedCategory
        this._normalCategory = normalCategory
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val category = getItem(position)

        // With the mode off, no callback runs and rows keep whatever styling the layout gives
        // them.
        if (enableSelectedCategory) {
            when {
                category.isSelected -> _selectedCategory?.invoke(holder.itemView)
                else -> _normalCategory?.invoke(holder.itemView)
            }
        }

        holder.itemView.findViewById<TextView>(R.id.tvCategoryName).text = category.categoryName
        // A null URL clears the image instead of loading.
        category.categoryImageUrl.let { categoryImageUrl ->
            holder.itemView.findViewById<ImageView>(R.id.ivCategoryImage)?.let {
                if (categoryImageUrl != null) it.loadAsBitmap(categoryImageUrl) else Glide.with(it.context).clear(it)
            }
        }

        holder.itemView.setOnClickListener {
            if (enableSelectedCategory) {
                // Returning here also skips the listener and the analytics event, so reselecting
                // fires nothing.
                if (category.isSelected) return@setOnClickListener
                // The rebind runs on a later layout pass, so the rows reflect the isSelected
                // values as they stand after the listener below has run.
                this.notifyDataSetChanged()
            }
            itemClickListener.onItemSelected(category)
            eventLogger.selectContent(category)
        }
    }
}
