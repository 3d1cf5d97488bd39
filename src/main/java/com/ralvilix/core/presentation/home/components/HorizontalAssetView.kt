/*
 * Shows the assets of one home slot as a scrolling list and reports which asset is visible. An
 * injected HorizontalAssetViewAdapter holds the items. bindData swaps in a layout manager, submits
 * the slot's assets and stores the click callback. Clicks return through onItemSelected and go out
 * tagged with this view's slot. Visible positions arriving in onPositionVisible are mapped to
 * assets and published on visibleItem.
 */
package com.ralvilix.core.presentation.home.components

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.SlotView
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.MarginItemDecoration
import com.ralvilix.digital.core.R
import com.orhanobut.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class HorizontalAssetView @JvmOverloads constructor(
    context: Context,
    val slot: SlotType,
    attrs: AttributeSet? = null,
    val layout: Int = R.layout.list_item_quick_links
) : BaseRecylerView(
    context, attrs
),
    SlotView,
    KoinComponent, ItemClickListener<Asset> {
    /**
     * Set only in bindData; a click before that throws UninitializedPropertyAccessException.
     */
    private lateinit var assetCallback: (Asset, SlotType) -> Unit
    /**
     * Lazily injected with the item layout and this view as the click listener.
     */
    private val assetViewAdapter: HorizontalAssetViewAdapter by inject {
        parametersOf(layout, this)
    }
    /**
     * Reading currentList here resolves the injected adapter during construction, before init
     * runs; the start value is the first asset, or null when the list is empty.
     */
    private val _visibleItem = MutableStateFlow<Asset?>(assetViewAdapter.currentList.firstOrNull())



    override val visibleAssetItem: StateFlow<Asset?>
        get() = _visibleItem

    override val visibleItem: StateFlow<Asset?>
        get() = visibleAssetItem

    constructor(
        context: Context,
        slot: SlotType,
        layout: Int
    ) : this(
        context,
        slot,
        null,
        layout
    )

    init {
        // The hosting context must be a LifecycleOwner or this cast throws.
        lifecycleOwner = context as LifecycleOwner
        layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        setHasFixedSize(true)
        assetViewAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        adapter = assetViewAdapter
        addItemDecoration(
            MarginItemDecoration()
        )
    }

    override fun bindData(
        slot: Slot,
        assetCallback: (Asset, SlotType) -> Unit,
        visibleItemCallbackFun: ((SlotView) -> Unit)?
    ) {
        // OFFERS_LISTING slots scroll vertically and every other type horizontally, replacing the
        // manager set in init.
        val orientation =
            if (slot.slotType == SlotType.OFFERS_LISTING) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL
        initLayoutManager(
            LinearLayoutManager(context, orientation, false),
            0,
            200
        )
        this.assetCallback = assetCallback
        assetViewAdapter.submitList(slot.assetList)
        // Emitting starts only when a visibility callback is given, and only after that callback
        // has received this view.
        visibleItemCallbackFun?.let {
            it(this)
            // start emitting the values
            startEmitingVisbileItems()
        }
    }

    override fun onItemSelected(item: Asset) {
        assetCallback.invoke(item, slot)
    }

    override fun onPositionVisible(position: Int) {
        super.onPositionVisible(position)
        Logger.d("viewed position RECEVIVED in horizontal view $position for $slot")
        // A position outside the current list throws IndexOutOfBoundsException.
        _visibleItem.value = assetViewAdapter.currentList[position]
    }

    fun computeScrolledPosition() {
        forceComputeVisibleItems()
    }
}
