/*
 * Shows a slot's assets as a horizontal carousel that snaps one page at a time, and tracks the
 * asset on screen in a StateFlow. bindData must run before any tap, because it sets the lateinit
 * click callback. It also submits the list and seeds the visible item with the first asset. When
 * given a visibility callback, it hands that callback this view and calls
 * startEmitingVisbileItems. onPositionVisible maps a reported position to its asset, and
 * computeScrolledPosition reads the snapped view directly; both write to the same flow.
 */
package com.ralvilix.core.presentation.home.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.SlotView
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

/**
 * The carousel banner slot: full-width banners that snap one page at a time. The context must be
 * a LifecycleOwner, as for HorizontalAssetView.
 */
class BannerView @JvmOverloads constructor(
    context: Context,
    val slot: SlotType,
    attrs: AttributeSet? = null
) : BaseRecylerView(context, attrs), SlotView, KoinComponent, ItemClickListener<Asset> {

    private lateinit var assetCallback: (Asset, SlotType) -> Unit
    /**
     * Koin creates the adapter with this view as its click listener, so taps arrive in
     * onItemSelected.
     */
    private val bannerAdapter: BannerAdapter by inject { parametersOf(this) }
    /**
     * Makes each fling stop on one banner; computeScrolledPosition also uses it to find the banner
     * in view.
     */
    private val snapHelper = PagerSnapHelper()
    private val _visibleItem = MutableStateFlow<Asset?>(null)

    override val visibleAssetItem: StateFlow<Asset?>
        get() = _visibleItem

    /**
     * Both properties expose the same flow.
     */
    override val visibleItem: StateFlow<Asset?>
        get() = visibleAssetItem

    init {
        lifecycleOwner = context as LifecycleOwner
        initLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false), 0, 200)
        setHasFixedSize(true)
        adapter = bannerAdapter
        snapHelper.attachToRecyclerView(this)
    }

    override fun bindData(
        slot: Slot,
        assetCallback: (Asset, SlotType) -> Unit,
        visibleItemCallbackFun: ((SlotView) -> Unit)?
    ) {
        this.assetCallback = assetCallback
        bannerAdapter.submitList(slot.assetList)
        // An empty list sets the visible item to null.
        _visibleItem.value = slot.assetList.firstOrNull()
        visibleItemCallbackFun?.let {
            it(this)
            startEmitingVisbileItems()
        }
    }

    override fun onItemSelected(item: Asset) {
        // Reports the tapped asset with this view's slot type, not with the bound Slot.
        assetCallback.invoke(item, slot)
    }

    override fun onPositionVisible(position: Int) {
        super.onPositionVisible(position)
        // Positions outside the current list leave the flow unchanged.
        bannerAdapter.currentList.getOrNull(position)?.let { _visibleItem.value = it }
    }

    /**
     * The banner the carousel has snapped to, or null while the list is empty.
     */
    fun computeScrolledPosition(): Asset? {
        // With no layout manager or no snapped child, the position becomes NO_POSITION.
        val snapView = layoutManager?.let { snapHelper.findSnapView(it) }
        val position = snapView?.let { getChildAdapterPosition(it) } ?: NO_POSITION
        // Falls back to the first banner when nothing is snapped: e.g. before layout the position
        // is NO_POSITION (-1), getOrNull returns null and the first asset is used.
        val asset = bannerAdapter.currentList.getOrNull(position)
            ?: bannerAdapter.currentList.firstOrNull()
        // An empty list leaves the flow as it was and returns null.
        asset?.let { _visibleItem.value = it }
        return asset
    }

    class BannerAdapter(private val itemClickListener: ItemClickListener<Asset>) :
        ListAdapter<Asset, AssetViewHolder>(AssetDiff()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssetViewHolder {
            return AssetViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_single_banner, parent, false)
            )
        }

        override fun onBindViewHolder(holder: AssetViewHolder, position: Int) {
            val asset = getItem(position)
            holder.bind(asset)
            holder.itemView.setOnClickListener {
                // The listener captures the asset bound at this time rather than the position, so
                // a tap reports this row's asset.
                itemClickListener.onItemSelected(asset)
            }
        }
    }
}
