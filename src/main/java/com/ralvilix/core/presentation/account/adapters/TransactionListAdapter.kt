/*
 * Shows loyalty transactions as expandable rows, each with date, order id, amount with currency,
 * store and points. The adapter position of the one open row is kept in selectedItem, and each
 * bind derives the row's open state from it, so reused holders show the right state. Tapping a
 * heading first collapses the open row if it is on screen. It then either clears the selection or
 * expands the tapped row and records its position. The RecyclerView saved on attach is used to
 * find that open row and to scroll an expanding row into view; after detach it is null and both
 * steps are skipped.
 */
package com.ralvilix.core.presentation.account.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.account.loyalty.model.Transactions
import com.ralvilix.core.presentation.order.components.OrderRowView
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.core.presentation.shop.components.ExpansionLayoutState
import com.ralvilix.core.utils.DateUtils
import com.ralvilix.digital.core.R
import com.ralvilix.digital.core.util.Formatter

class TransactionListAdapter :
    ListAdapter<Transactions, TransactionListAdapter.ViewHolder>(TransactionDiffCallback()) {

    companion object {
        /**
         * Marks that no row is open; a valid adapter position is never negative.
         */
        private const val UNSELECTED = -1
    }

    private var _recyclerView: RecyclerView? = null
    private var enableSelection: Boolean = false
    private var selectedItem = UNSELECTED
    var itemLayout = R.layout.list_item_transaction

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        _recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        _recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The item's flag is rewritten from selectedItem on every bind. For example, with
        // selectedItem 2, position 2 gets true and positions 0, 1 and 3 get false.
        item.isSelected = position == selectedItem

        holder.rvTransactionDate.setValue(DateUtils.getDateFormatted(item.date))
        holder.orderId.setValue(item.orderId)
        holder.orderTotal.setValue(
            Formatter(holder.itemView.findViewById<OrderRowView>(R.id.orderTotal).context).getPriceWithCurrency(
                item.amount
            )
        )
        holder.tvStoreName.setValue(item.store)
        holder.tvPoints.setValue(item.points)
        holder.expandButton.isSelected = item.isSelected
        // This is reapplied on each bind because a holder reused from an open row would otherwise
        // keep its old state.
        holder.expandableLayout.setExpanded(item.isSelected, true)
        holder.expandableLayout.setOnExpansionUpdateListener { expansionFraction, state ->
            if (state == ExpansionLayoutState.EXPANDING) {
                // The position is read when expansion starts, not when the row was bound, so the
                // scroll aims at where the holder sits at that moment.
                _recyclerView?.smoothScrollToPosition(holder.absoluteAdapterPosition)
            }
        }

        holder.heading.setOnClickListener {
            // The position is read at tap time because the bound position may have moved since
            // binding; NO_POSITION means the holder has no current adapter position.
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener

            // This runs before selectedItem changes, so it closes the row that was open. With row
            // 3 open, tapping 5 collapses 3, expands 5 and sets selectedItem to 5. Tapping 5 again
            // collapses 5 and clears the selection.
            collapsePreviousItems()
            // Tapping the open item only clears the selection; any other item is expanded
            if (currentPosition == selectedItem) {
                selectedItem = UNSELECTED
            } else {
                holder.expandButton.isSelected = true
                holder.expandableLayout.expand()
                selectedItem = currentPosition

            }

        }

    }

    // Collapses the currently selected row, if it is still bound on screen
    internal fun collapsePreviousItems() {
        // The result is null with no RecyclerView, no open row, or the open row off screen. An
        // off-screen row gets its state from selectedItem when it is bound again.
        val previous = _recyclerView?.findViewHolderForAdapterPosition(selectedItem) as? ViewHolder
        previous?.let {
            it.itemView.findViewById<TextView>(R.id.expand_activities_button).isSelected = false
            it.itemView.findViewById<ExpandableLayout>(R.id.expandableLayout).collapse()
        }

    }

    fun enableSelection(_enable: Boolean) {
        enableSelection = _enable
    }

    /**
     * Looks up each row's child views once, when the holder is created, so binding does not search
     * for them again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val expandableLayout: ExpandableLayout = itemView.findViewById(R.id.expandableLayout)
        val heading: LinearLayout = itemView.findViewById(R.id.heading)
        val expandButton: TextView = itemView.findViewById(R.id.expand_activities_button)
        val rvTransactionDate: OrderRowView = itemView.findViewById(R.id.rvTransactionDate)
        val orderId: OrderRowView = itemView.findViewById(R.id.orderId)
        val orderTotal: OrderRowView = itemView.findViewById(R.id.orderTotal)
        val tvStoreName: OrderRowView = itemView.findViewById(R.id.tvStoreName)
        val tvPoints: OrderRowView = itemView.findViewById(R.id.tvPoints)
    }

}
