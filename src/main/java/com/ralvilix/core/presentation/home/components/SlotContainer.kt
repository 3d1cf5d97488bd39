/*
 * Frames one slot's view with an optional title and a background colour. build, called once per
 * holder, adds the SlotView as a child and keeps it. generateSlot later binds data into that view,
 * so it needs build to have run first.
 */
package com.ralvilix.core.presentation.home.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.SlotView
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.R

class SlotContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    private lateinit var _slotView: SlotView

    init {
        LayoutInflater.from(context).inflate(R.layout.slot_container, this)
        orientation = VERTICAL
    }

    fun build(slotView: SlotView, title: String, bgColor: Int) {
        // An empty title leaves the title view as the layout defines it.
        if (title.isNotEmpty()) {
            findViewById<TextView>(R.id.tvTitle).text = title
            findViewById<TextView>(R.id.tvTitle).show()
        }
        // The slot view must also be a View; it is added after the inflated layout, so it sits
        // below the title in this vertical layout.
        addView(slotView as View)
        setBackgroundColor(bgColor)
        _slotView = slotView
    }

    fun generateSlot(
        slot: Slot,
        assetCallback: (Asset, SlotType) -> Unit,
        viewedItemCallbackFun: ((SlotView) -> Unit)?
    ) {
        // These three slot types get gone() applied to their title, even if build set it.
        if (slot.slotType == SlotType.USP_ICONS || slot.slotType == SlotType.CAROUSAL_BANNER || slot.slotType == SlotType.OFFERS_LISTING) {
            findViewById<TextView>(R.id.tvTitle).gone()
        }
        _slotView.bindData(slot, assetCallback, viewedItemCallbackFun)
    }
}
