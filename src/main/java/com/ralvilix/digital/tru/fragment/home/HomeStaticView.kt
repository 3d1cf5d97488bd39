/*
 * Shows a fixed two-tile home slot and turns a tap on either tile into a call to the caller's
 * asset callback. The layout is inflated once at construction, and bindData then attaches both
 * tiles' click listeners. Each listener builds an Asset with only its fourth field set and passes
 * it along with the bound slot's type. Both visible-item properties read one backing state that
 * starts at null.
 */
package com.ralvilix.digital.tru.fragment.home

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.SlotView
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.digital.tru.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class HomeStaticView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet), SlotView {

    /**
     * Inflating with this view as root attaches the layout's children here, so the findViewById
     * lookups in bindData find the two tiles.
     */
    private val mainView = inflate(context, R.layout.home_static_view, this)

    private val _visibleItem = MutableStateFlow<Asset?>(null)
    /**
     * Reads through visibleAssetItem, so both overrides return the same flow.
     */
    override val visibleItem: StateFlow<Asset?> get() = visibleAssetItem
    override val visibleAssetItem: StateFlow<Asset?> get() = _visibleItem

    override fun bindData(
        slot: Slot,
        assetCallback: (asset: Asset, slotType: SlotType) -> Unit,
        visibleItemCallbackFun: ((visibleItem: SlotView) -> Unit)?,
    ) {
        // Calling bindData again replaces each tile's listener, so taps report the type of the
        // most recently bound slot.
        mainView.findViewById<LinearLayout>(R.id.giftLayout).setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                // The two tiles differ only by this string in the fourth Asset field; the slot
                // type is the static slot's own.
                assetCallback(Asset(null, null, null, "GIFT_FINDER"), slot.slotType)
            }
        })
        mainView.findViewById<LinearLayout>(R.id.storeLayout).setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                assetCallback(Asset(null, null, null, "STORE_LOCATOR"), slot.slotType)
            }
        })
    }
}
