/*
 * Lists payment cards where at most one row is selected and expanded to show a CVV field. The
 * index selectedItem is shared by binding, click handling, collapsePreviousCategory and
 * clearSelection, and each bind derives card.isSelected from it. The RecyclerView reference, held
 * only between attach and detach, is used to scroll to an expanding row and to find the previously
 * selected holder. Typed CVV text is written straight onto the bound Card object.
 */
package com.ralvilix.core.presentation.order.adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.presentation.common.components.InfoView
import com.ralvilix.core.presentation.common.model.mapCardInfo
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.core.presentation.shop.components.ExpansionLayoutState
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R
import com.google.android.material.textfield.TextInputEditText
import kotlinx.android.synthetic.main.list_item_card_cvv.view.*

class CheckoutCardsAdapter internal constructor(
    private val itemClickListener: ItemClickListener<Card>
) : ListAdapter<Card, CheckoutCardsAdapter.ViewHolder>(CardDiffCallback()) {

    companion object {
        /**
         * No row has this index, so while selectedItem holds it every bind sets isSelected to
         * false.
         */
        private const val UNSELECTED = -1
    }

    // Stays null while the adapter is detached, so scrolling and collapsing do nothing then.
    private var _recyclerView: RecyclerView? = null

    private var enableSelection = false
    private var selectedItem = UNSELECTED

    // Read only in onCreateViewHolder, so a change affects only holders created afterwards. Any
    // layout used must contain the ids that ViewHolder looks up.
    var itemLayout = R.layout.list_item_card_cvv


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this._recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this._recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(
                parent.context,
            ).inflate(itemLayout, parent, false)
        )


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = getItem(position)
        // The model flag is overwritten on every bind, so selectedItem is the only source of truth
        // for selection.
        card.isSelected = position == selectedItem

        holder.cardDetails.bindData(mapCardInfo(holder.itemView.context, card))
        holder.rbExpand.isChecked = card.isSelected
        holder.expandableLayout.setExpanded(card.isSelected, true)
        holder.expandableLayout.setOnExpansionUpdateListener { expansionFraction, state ->
            if (state == ExpansionLayoutState.EXPANDING) {
                // Scrolls so that a row which is opening ends up on screen.
                _recyclerView?.smoothScrollToPosition(holder.absoluteAdapterPosition)
            }
        }
        // Holders are reused; without removing the old watcher, typing would also write the CVV
        // into the card that was bound to this holder before.
        holder.cvvWatcher?.let { holder.tetCardCVV.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable stores a null CVV.
                card.cvv = s?.toString()
            }

        }
        holder.tetCardCVV.addTextChangedListener(watcher)
        holder.cvvWatcher = watcher

        // The radio button forwards its tap to cardDetails, so both controls run the same
        // selection logic.
        holder.rbExpand.setOnClickListener {
            holder.cardDetails.performClick()
        }
        holder.cardDetails.setOnClickListener {
            // Must run before selectedItem changes, because it finds the holder to collapse
            // through the old index. Example: selectedItem 2, tap row 5, so row 2 collapses, row 5
            // expands and selectedItem becomes 5. Tapping row 5 again collapses it and sets
            // UNSELECTED without calling onItemSelected.
            collapsePreviousCategory()
            if (position == selectedItem) { // user clicking on a selected item will unselect it
                selectedItem = UNSELECTED
            } else {
                holder.rbExpand.isChecked = true
                itemClickListener.onItemSelected(card)
                holder.expandableLayout.expand()
                selectedItem = position
            }
        }
    }

    internal fun collapsePreviousCategory() {
        // Only holders currently laid out are found. An off-screen row is skipped here and
        // corrected when it is rebound, since its state is derived from selectedItem.
        _recyclerView?.findViewHolderForAdapterPosition(selectedItem)?.let {
            if (it is ViewHolder) {
                it.itemView.rbExpand.isChecked = false
                it.itemView.expandableLayout.collapse()
            }
        }
    }

    fun enableSelection(_enable: Boolean) {
        enableSelection = _enable
    }

    // Rebinds every row, so all of them collapse and lose their checked state.
    fun clearSelection() {
        selectedItem = UNSELECTED
        notifyDataSetChanged()
    }


    // The views are looked up once per holder. cvvWatcher remembers which watcher is attached to
    // tetCardCVV so the next bind can remove it.
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val expandableLayout: ExpandableLayout = itemView.findViewById(R.id.expandableLayout)
        val cardDetails: InfoView = itemView.findViewById(R.id.cardDetails)
        val rbExpand: RadioButton = itemView.findViewById(R.id.rbExpand)
        val tetCardCVV: TextInputEditText = itemView.findViewById(R.id.tetCVV)
        var cvvWatcher: TextWatcher? = null
    }
}
