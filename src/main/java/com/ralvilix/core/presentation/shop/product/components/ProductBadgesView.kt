/*
 * A single-column RecyclerView that lists product badges through a BadgeListAdapter resolved from
 * Koin, with this view passed as the adapter's parameter. build attaches the layout manager,
 * adapter and optional margin, and it must run before submitted badges can appear on screen.
 */
package com.ralvilix.core.presentation.shop.product.components

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.product.model.Badge
import com.ralvilix.core.presentation.shop.product.adapters.BadgeListAdapter
import com.ralvilix.core.utils.view.MarginItemDecoration
import com.ralvilix.digital.core.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class ProductBadgesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), KoinComponent{

    /**
     * Only build applies this value, so changing it directly afterwards neither adds nor removes
     * the margin decoration.
     */
    var enableMargin = true

    /**
     * Resolved lazily by Koin on first access, which happens in initViews or submitList.
     */
    private val mAdapter: BadgeListAdapter by inject { parametersOf(this) }

    private fun initViews() {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        setHasFixedSize(true)
        // Delays restoring saved scroll state until the adapter has items.
        mAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        adapter = mAdapter
        // enableMargin is read here, so build assigns it before calling initViews. A rebuild keeps
        // the one margin decoration already added.
        if (enableMargin && itemDecorationCount == 0) addItemDecoration(
            MarginItemDecoration(R.dimen.margin_small)
        )
    }

    fun build(layout: Int = R.layout.list_item_badge, enableMargin: Boolean = true) {
        this.enableMargin = enableMargin
        initViews()
        // Passing the default layout does not reset a custom layout set by an earlier build.
        if (layout != R.layout.list_item_badge)
            mAdapter.itemLayout = layout
    }

    fun submitList(list: List<Badge>) {
        mAdapter.submitList(list)
    }

    companion object {
        /**
         * One span makes the grid lay out one badge per row.
         */
        const val SPAN_COUNT = 1
    }
}
