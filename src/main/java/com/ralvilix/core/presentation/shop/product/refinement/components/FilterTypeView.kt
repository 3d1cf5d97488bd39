/*
 * Displays a single-column list of Filter entries through an injected FilterListAdapter and hands
 * the tapped filter to a callback. The view implements ItemClickListener and is passed as a
 * parameter when the adapter is injected. Taps reach onItemSelected, which calls the callback
 * stored by build. That means build must run before any tap, while submitList can supply data at
 * any time.
 */
package com.ralvilix.core.presentation.shop.product.refinement.components

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.product.model.Filter
import com.ralvilix.core.presentation.shop.product.refinement.adapters.FilterListAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class FilterTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<Filter> {

    /**
     * The lazy inject is read inside initViews during init, so the adapter is resolved while the
     * view is being constructed.
     */
    private val mAdapter: FilterListAdapter by inject { parametersOf(this) }
    /**
     * This is set only by build. A tap before build throws, because the lateinit is still unset.
     */
    private lateinit var callback: (Filter) -> Unit

    companion object {
        /**
         * One span makes the grid a single column.
         */
        const val SPAN_COUNT = 1
    }

    init {
        initViews()
    }

    private fun initViews() {
        this.layoutManager =
            GridLayoutManager(
                context,
                SPAN_COUNT
            )
        this.setHasFixedSize(true)

        // PREVENT_WHEN_EMPTY delays restoring saved scroll state until the adapter has items, so a
        // restored position isn't applied to an empty list.
        mAdapter.stateRestorationPolicy = (Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        this.adapter = mAdapter
    }

    fun build(
        callback: (Filter) -> Unit,
        @LayoutRes layout: Int = R.layout.list_item_facet,
        block: (FilterTypeView.() -> Unit)? = null
    ) {
        // The default layout is never written, so the adapter keeps its own itemLayout unless a
        // different resource is given.
        if (layout != R.layout.list_item_facet) {
            mAdapter.itemLayout = layout
        }
        this.callback = callback
        // block runs last, after the callback is in place.
        block?.let {
            this.it()
        }
    }

    fun submitList(list: List<Filter>) {
        mAdapter.submitList(list)
    }

    override fun onItemSelected(item: Filter) {
        callback(item)
    }
}
