/*
 * A slot view that shows a slot's assets as pages in a ViewPager2 and moves forward one page at a
 * time while the view is attached to a window. bindData stores the click callback, cancels any
 * running advance job, submits the assets to a ListAdapter, publishes the current page's asset
 * through visibleItem and then calls setCarousel. A page-change callback keeps that StateFlow in
 * step with both swipes and automatic advances. Taps on a page go from the adapter through
 * onItemSelected to the stored callback, tagged with the SlotType given at construction.
 */
package com.ralvilix.digital.tru.component.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.widget.ViewPager2

import com.ralvilix.core.domain.home.SlotType
import com.ralvilix.core.domain.home.SlotView
import com.ralvilix.core.domain.home.model.Asset
import com.ralvilix.core.domain.home.model.Slot
import com.ralvilix.core.presentation.home.components.AssetDiff
import com.ralvilix.core.utils.extension.getTAG
import com.ralvilix.core.utils.extension.launchPeriodicAsync
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.ViewHolder
import com.ralvilix.core.utils.view.loadAsBitmap
import com.ralvilix.digital.tru.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.orhanobut.logger.Logger

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AutoScrollCarousal @JvmOverloads constructor(
    context: Context,
    private val slot: SlotType,
    attr: AttributeSet? = null
) :
    LinearLayout(context, attr), SlotView, ItemClickListener<Asset> {
    private val adapter by lazy {
        CarousalAdapter(this@AutoScrollCarousal)
    }
    /**
     * The adapter is created here for the first time, so its list is still empty and the flow
     * starts as null until bindData runs or a page is selected.
     */
    private val _visibleItem = MutableStateFlow(adapter.currentList.firstOrNull())
    override val visibleItem: StateFlow<Asset?>
        get() = visibleAssetItem

    override val visibleAssetItem: StateFlow<Asset?>
        get() = _visibleItem

    /**
     * Set by bindData; an item click before the first bindData would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var assetCallback: (Asset, SlotType) -> Unit
    /**
     * Holds the periodic advance job so that bindData and the detach listeners can cancel it; it
     * becomes null when no lifecycle owner is found.
     */
    var deferredJob: Deferred<Unit>? = null
    /**
     * Remembered so that a rebind made before attach replaces the earlier attach listener instead
     * of adding another one.
     */
    private var pendingAttachListener: OnAttachStateChangeListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.auto_scroll_view, this)
        val viewPager: ViewPager2 = view.findViewById(R.id.viewPager)
        viewPager.adapter = adapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // getOrNull yields null instead of throwing when the position has no asset.
                _visibleItem.value = adapter.currentList.getOrNull(position)
            }
        })
    }


    // Advances the pager periodically once attached, wrapping back to the first page.
    private fun setCarousel(viewPager2: ViewPager2, size: Int, delay: Long) {
        if (ViewCompat.isAttachedToWindow(this)) {
            // If the view tree has no lifecycle owner, no job is started and deferredJob is set to
            // null.
            deferredJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launchPeriodicAsync(delay, 2000) {
                try {
                    val currentItem = viewPager2.currentItem
                    // Wraps at the last page: with size 4, page 3 goes to 0 and page 1 goes to 2.
                    viewPager2.setCurrentItem(if (size - 1 == currentItem) 0 else currentItem + 1)
                } catch (e: Exception) {
                    // A failed page change is logged and reported to Crashlytics and is not thrown
                    // out of the periodic block.
                    Logger.d(getTAG(), e.localizedMessage)
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
        }
        } else {
            pendingAttachListener?.let { removeOnAttachStateChangeListener(it) }
            pendingAttachListener = object : OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(view: View) {
                    // The job stops on detach and starts again on the next attach.
                    deferredJob?.cancel()
                }

                // Reuses the size and delay captured when setCarousel was called; a later bindData
                // calls setCarousel again with new values.
                override fun onViewAttachedToWindow(view: View) {
                    deferredJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launchPeriodicAsync(delay, 2000) {
                        try {
                            val currentItem = viewPager2.currentItem
                            viewPager2.setCurrentItem(if (size - 1 == currentItem) 0 else currentItem + 1)
                        } catch (e: Exception) {
                            Logger.d(getTAG(), e.localizedMessage)
                            FirebaseCrashlytics.getInstance().recordException(e)
                        }
                    }
                }
            }.also { addOnAttachStateChangeListener(it) }
        }
        // When not attached, any existing job is cancelled. When attached, a listener is added
        // that cancels the job once, at the next detach.
        if (!ViewCompat.isAttachedToWindow(this)) {
            deferredJob?.cancel()
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) = Unit

                override fun onViewDetachedFromWindow(view: View) {
                    // The listener removes itself so that it runs only for the first detach after
                    // this call.
                    removeOnAttachStateChangeListener(this)
                    deferredJob?.cancel()
                }
            })
        }
    }

    /**
     * Order matters: the old job is cancelled before a new one is started, so two jobs never
     * advance the same pager, and the callback is stored before the new items can be tapped.
     */
    override fun bindData(
        slot: Slot,
        assetCallback: (asset: Asset, slotType: SlotType) -> Unit,
        visibleItemCallbackFun: ((visibleItem: SlotView) -> Unit)?
    ) {
        this.assetCallback = assetCallback
        deferredJob?.cancel()
        adapter.submitList(slot.assetList)
        val pager = this.findViewById<ViewPager2>(R.id.viewPager)
        // Reads from slot.assetList instead of the adapter, because ListAdapter diffs
        // asynchronously and its currentList may still hold the old items. If the pager's current
        // page is past the new list, the value is null.
        _visibleItem.value = slot.assetList.getOrNull(pager.currentItem)
        visibleItemCallbackFun?.invoke(this)
        setCarousel(pager, slot.assetList.size, 3000)
    }

    /**
     * Reports the SlotType passed to the constructor, not anything taken from the bound Slot.
     */
    override fun onItemSelected(item: Asset) {
        assetCallback.invoke(item, slot)
    }

    /**
     * Pages are diffed by AssetDiff. Each page's root layout must be a LinearLayout, or the cast
     * in onCreateViewHolder throws.
     */
    class CarousalAdapter(private val itemClickListener: ItemClickListener<Asset>) : ListAdapter<Asset, ViewHolder>(AssetDiff()) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_auto_scroll_carousal, parent, false) as LinearLayout
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            holder.itemView.findViewById<ImageView>(R.id.ivCarousalImage)
                .loadAsBitmap(item.imageUrl.orEmpty())
            holder.itemView.findViewById<TextView>(R.id.tvCarosalTitle)
                .text = item.title
            // The listener is set again on every bind, so a recycled page reports the asset it now
            // shows.
            holder.itemView.setOnClickListener {
                itemClickListener.onItemSelected(item)
            }
        }
    }
}
