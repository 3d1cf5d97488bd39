/*
 * Contract for a home slot view: bindData takes a slot and callbacks, and two state flows expose a
 * nullable asset.
 */
package com.ralvilix.core.domain.home

import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.Slot
import kotlinx.coroutines.flow.StateFlow

interface SlotView {
    fun bindData(slot: Slot, assetCallback: (Asset, SlotType) -> Unit, visibleItemCallbackFun: ((SlotView) -> Unit)? = null)


    val visibleItem: StateFlow<Asset?>

    val visibleAssetItem: StateFlow<Asset?>
}
