/*
 * Shows top-level categories where at most one row is expanded at a time, revealing its
 * subcategories in a nested CategoryView. The adapter stores the expanded row's adapter position
 * in selectedItem. It also keeps the attached RecyclerView so it can collapse the previously
 * expanded holder directly instead of rebinding it. Tapping a leaf row, or a subcategory in the
 * nested list, sends the Category to the click listener and logs analytics. Tapping a row that has
 * subcategories toggles its expansion.
 */
package com.ralvilix.core.presentation.shop.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.presentation.shop.components.CategoryView
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.core.presentation.shop.components.ExpansionLayoutState
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.analytics.AppAnalyticsLogger

class ExpandableCategoryAdapter(
    private val itemClickListener: ItemClickListener<Category>,
    private val appAnalyticsLogger: AppAnalyticsLogger
) :
    ListAdapter<Category, ExpandableCategoryAdapter.ViewHolder>(CategoryDiffCallback()) {

    /**
     * Set only while attached to a RecyclerView. While it is null, collapsing the previous row and
     * scrolling on expand do nothing.
     */
    private var _recyclerView: RecyclerView? = null
    /**
     * Adapter position of the expanded row, or UNSELECTED. Positions change when the list changes,
     * so submitList clears it.
     */
    private var selectedItem = UNSELECTED

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this._recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this._recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * The collapse must run before the reset, because it finds the old row through the current
     * selectedItem. In the reverse order it would look up -1 and leave the old row expanded.
     */
    override fun submitList(list: MutableList<Category>?) {
        collapsePreviousCategory()
        selectedItem = UNSELECTED
        super.submitList(list)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_expandable_category, parent, false)
        return ViewHolder(view).apply {
            // Built once per holder. Subcategory taps go through onChildSelected, so they reach
            // the same listener as leaf-row taps.
            rvChildCategory.build(
                ::onChildSelected,
                R.layout.list_item_sub_categories
            ) {
                layoutManager = LinearLayoutManager(context)
            }
        }
    }

    private fun onChildSelected(category: Category) {
        itemClickListener.onItemSelected(category)
        logMenuItemAnalytics(category)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = getItem(position)
        // Expansion is derived from the position on every bind, so recycled holders show the right
        // state. For example, with selectedItem 3, only the row bound at position 3 is expanded
        // and selected.
        val isChecked = position == selectedItem
        holder.tvCategoryName.text = category.categoryName
        holder.tvCategoryName.isSelected = isChecked
        holder.expandableLayout.setExpanded(isChecked, true)

        category.subCategories?.let {
            holder.rvChildCategory.submitList(it)
        }

        // Only rows with null or empty subcategories show the right chevron. Expandable rows have
        // their drawables cleared, so a recycled holder does not keep a chevron from an earlier
        // bind.
        if (category.subCategories.isNullOrEmpty()) {
            holder.tvCategoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    holder.tvCategoryName.context,
                    R.drawable.ic_chev_right
                ),
                null
            )
        } else {
            holder.tvCategoryName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        }

        // Replaced on each bind. The position is read when expansion starts, not when the row is
        // bound.
        holder.expandableLayout.setOnExpansionUpdateListener { _, state ->
            if (state == ExpansionLayoutState.EXPANDING) {
                _recyclerView?.smoothScrollToPosition(holder.absoluteAdapterPosition)
            }
        }

        holder.tvCategoryName.setOnClickListener {
            // The position is read at click time because the captured bind position may be stale.
            // NO_POSITION means the holder no longer maps to an item, so the tap is ignored.
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (category.subCategories.isNullOrEmpty()) {
                itemClickListener.onItemSelected(category)
                logSubCategoryAnalytics(category)
            } else {
                // The old row is collapsed first. For example, with selectedItem 2, tapping row 2
                // leaves everything collapsed and sets selectedItem to -1. Tapping row 4 instead
                // collapses row 2, expands row 4 and sets selectedItem to 4.
                collapsePreviousCategory()
                if (currentPosition == selectedItem) {
                    selectedItem = UNSELECTED
                } else {
                    holder.rvChildCategory.forceUpdateCategories()
                    it.isSelected = true
                    holder.expandableLayout.expand()
                    selectedItem = currentPosition
                    appAnalyticsLogger.selectContent(category)
                }
            }
        }
    }

    /**
     * Clears the shared subcategory fields before setting PRODUCT_SUB_CAT. logMenuItemAnalytics
     * sets only PRODUCT_SUB_CAT_2 and clears nothing.
     */
    private fun logSubCategoryAnalytics(selectedSubCategory: Category) {
        AppAnalyticsLogger.AnalyticsUtil.resetSubCat()
        AppAnalyticsLogger.AnalyticsUtil.PRODUCT_SUB_CAT = selectedSubCategory.categoryName
        appAnalyticsLogger.productSubCatNavEvent()
    }

    private fun logMenuItemAnalytics(selectedMenuItem: Category) {
        AppAnalyticsLogger.AnalyticsUtil.PRODUCT_SUB_CAT_2 = selectedMenuItem.categoryName
        appAnalyticsLogger.productSubCatNavEvent()
    }


    /**
     * Reaches only a holder that is currently laid out. A row scrolled off screen is not touched
     * here; it shows as collapsed when it is next bound, once selectedItem has changed.
     */
    private fun collapsePreviousCategory() {
        (_recyclerView?.findViewHolderForAdapterPosition(selectedItem) as? ViewHolder)?.let {
            it.tvCategoryName.isSelected = false
            it.expandableLayout.collapse()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val expandableLayout: ExpandableLayout =
            itemView.findViewById(R.id.expandableLayout)
        val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)
        val rvChildCategory: CategoryView = itemView.findViewById(R.id.childCategoryView)
    }

    companion object {
        private const val UNSELECTED = -1
    }
}
