/*
 * Shows a list of Store rows with a 1-based number, name, address, services and opening hours, and
 * lets at most one row be expanded at a time. The expanded row is tracked only by its adapter
 * position in selectedItem. Each bind derives the store's isSelected flag from that position and
 * sets the row's expansion to match, so recycled rows and rows scrolled back into view get the
 * right state. Taps reach the ItemClickListener with clickType set, which tells a plain row tap
 * apart from the select button.
 */
package com.ralvilix.core.presentation.store.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.city.store.model.StoreClickType
import com.ralvilix.core.presentation.order.components.OrderRowView
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.core.presentation.shop.components.ExpansionLayoutState
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.digital.core.R
import com.google.android.material.button.MaterialButton

class StoreListAdapter(
    private val itemClickListener: ItemClickListener<Store>
) : ListAdapter<Store, ViewHolder>(StoreDiffCallback()) {

    companion object {
        private const val UNSELECTED = -1
    }

    var itemLayout = R.layout.list_item_store
    /**
     * Adapter position of the expanded row, or UNSELECTED (-1) when no row is expanded.
     */
    private var selectedItem = UNSELECTED
    /**
     * Set on attach and used to find the previously expanded row and to scroll; calls made through
     * it do nothing while it is null.
     */
    private var _recyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        _recyclerView = recyclerView
    }

    /** Inflates the view with the provided layout ResId */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Writes state into the item itself: isSelected is true only for the row at selectedItem,
        // and position holds the 1-based label, so position 0 shows "1".
        val store = getItem(position).also {
            it.isSelected = position == selectedItem
            it.position = "${position + 1}"
        }

        @Suppress("usage")
        holder.itemView.findViewById<TextView>(R.id.icon).apply {
            text = store.position
        }

        @Suppress("usage")
        holder.itemView.findViewById<TextView>(R.id.cityName).apply {
            text = store.name
        }

        @Suppress("usage")
        holder.itemView.findViewById<TextView>(R.id.tvStoreAddress).apply {
            text = store.address.twoLiner
        }

        @Suppress("usage")
        holder.itemView.findViewById<TextView>(R.id.tvServices).apply {
            text = store.services
        }

        val container = holder.itemView.findViewById<LinearLayout>(R.id.llOpeningTimes)
        // A recycled view still holds the rows from its earlier bind, so they are cleared here or
        // opening hours would pile up.
        container.removeAllViews()

        // One row per opening-hours key, with the key as header and its value as text.
        store.openingHours.keys.forEach {
            OrderRowView(
                holder.itemView.context,
                layoutId = R.layout.view_order_row_6
            ).apply {
                setHeaderText(it)
                setValue(store.openingHours.getOrElse(it) { "" })
                container.addView(this)
            }
        }

        // The row and the select button report the same store; clickType tells the listener which
        // one was tapped.
        holder.itemView.setOnClickListener {
            store.clickType = StoreClickType.None
            itemClickListener.onItemSelected(store)
        }

        holder.itemView.findViewById<AppCompatButton>(R.id.bSelectStore).setOnClickListener {
            store.clickType = StoreClickType.Selected
            itemClickListener.onItemSelected(store)
        }

        @Suppress("usage")
        holder.itemView.findViewById<MaterialButton>(R.id.bShowDetails).apply {
            isSelected = store.isSelected
        }

        @Suppress("usage")
        holder.itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).apply {
            setExpanded(expanded = store.isSelected, animate = true)
        }

        holder.itemView.findViewById<MaterialButton>(R.id.bShowDetails).setOnClickListener {
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // If the old row is off screen, no holder is found, and it is collapsed when it is
            // next bound, because binding reads selectedItem. Example: with selectedItem 1,
            // tapping row 3 collapses row 1, expands row 3 and sets selectedItem to 3.
            collapsePreviousItems()
            // Uses the position at tap time. The old row is collapsed first, so tapping
            // the expanded row only clears the selection.
            if (currentPosition == selectedItem) {
                selectedItem = UNSELECTED
            } else {
                holder.itemView.findViewById<MaterialButton>(R.id.bShowDetails).isSelected = true
                holder.itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).expand()
                selectedItem = currentPosition
            }
        }

        holder.itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).setOnExpansionUpdateListener { expansionFraction, state ->
            if (state == ExpansionLayoutState.EXPANDING) {
                // While a row expands, the list scrolls toward it so its details come into view.
                _recyclerView?.smoothScrollToPosition(holder.absoluteAdapterPosition)
            }
        }
    }

    /**
     * Resets the details button and collapses the layout of the row at selectedItem; the caller is
     * left to change selectedItem.
     */
    private fun collapsePreviousItems() {
        (_recyclerView?.findViewHolderForAdapterPosition(selectedItem) as? ViewHolder)?.let { previouslySelectedItem ->
            previouslySelectedItem.itemView.findViewById<MaterialButton>(R.id.bShowDetails).isSelected = false
            previouslySelectedItem.itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).collapse()
        }
    }
}
