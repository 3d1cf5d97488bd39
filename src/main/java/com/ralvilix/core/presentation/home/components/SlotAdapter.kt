/*
 * Lists home slots, each in its own SlotContainer wrapping a SlotView that slotViewFinder picks by
 * slot type. Because the view type equals the position, onCreateViewHolder knows which slot it is
 * building and sets up title, colour and child view once. onBindViewHolder then passes the slot
 * and callbacks to the container. build must be called before the first bind, because the asset
 * callback is lateinit.
 */
package com.ralvilix.core.presentation.home.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.SlotView
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.utils.extension.empty
import com.ralvilix.digital.core.R

class SlotAdapter(
    private val slotViewFinder: (SlotType) -> SlotView
) :
    ListAdapter<Slot, SlotAdapter.SlotViewHolder>(SlotItemDiff()) {
    private lateinit var assetCallback: (Asset, SlotType) -> Unit
    private var viewedItemCallbackFun: ((SlotView) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotViewHolder {
        val context = parent.context
        val view =
            LayoutInflater.from(context).inflate(R.layout.list_item_slot, parent, false)
        // viewType is the adapter position, since getItemViewType returns it, so this is the slot
        // the holder is made for.
        val item = getItem(viewType)
        val slotType = item.slotType
        // An empty slot title falls back to an empty string for FEATURED_CATEGORIES, and otherwise
        // to the slot type's string resource; a non-empty title is used as is.
        val title = item.title.ifEmpty { null } ?: run {
            if (slotType == SlotType.FEATURED_CATEGORIES) String.empty else context.getString(
                slotType.title
            )
        }
        val bgColor = ContextCompat.getColor(context, slotType.bgColor)
        view.findViewById<com.ralvilix.core.presentation.home.components.SlotContainer>(R.id.slotContainer)
            .build(
                slotViewFinder(slotType), title, bgColor
            )
        return SlotViewHolder(view)
    }

    override fun onBindViewHolder(holder: SlotViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, assetCallback, viewedItemCallbackFun)
    }

    fun build(
        _assetCallback: (Asset, SlotType) -> Unit,
        viewedItemCallbackFun: ((SlotView) -> Unit)?
    ) {
        assetCallback = _assetCallback
        this.viewedItemCallbackFun = viewedItemCallbackFun
    }

    /**
     * Giving each position its own type keeps holders from being reused across slots of different
     * types.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class SlotViewHolder(slotView: View) : RecyclerView.ViewHolder(slotView) {
        private val slotContainer = itemView.findViewById<SlotContainer>(R.id.slotContainer)
        fun bind(
            slot: Slot,
            assetCallback: (Asset, SlotType) -> Unit,
            viewedItemCallbackFun: ((SlotView) -> Unit)?
        ) {
            slotContainer.generateSlot(slot, assetCallback, viewedItemCallbackFun)
        }
    }

    class SlotItemDiff : DiffUtil.ItemCallback<Slot>() {
        /**
         * Slots with the same id are the same item; a change to any other field, detected through
         * equals, counts as changed content.
         */
        override fun areItemsTheSame(oldItem: Slot, newItem: Slot): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Slot, newItem: Slot): Boolean {
            return oldItem == newItem
        }

    }
}
