/*
 * A single-column list of strings whose taps are reported by index to a caller's callback. The
 * Koin-injected adapter receives this view, which implements ItemClickListener<Int>, so clicks
 * come back through onItemSelected. Call build before any item can be selected, then feed data
 * through submitList.
 */
package com.ralvilix.core.presentation.common.components

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
import com.ralvilix.core.presentation.common.adapters.SimpleListAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class SimpleListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<Int> {

    /**
     * Resolved lazily on first use, which is initViews during construction, with this view passed
     * as the factory parameter.
     */
    private val mAdapter: SimpleListAdapter by inject {
        parametersOf(this@SimpleListView)
    }

    init {
        initViews()
    }

    /**
     * Assigned only in build; an item selection before build throws, because this lateinit
     * property is still unset.
     */
    private lateinit var callback: (index: Int) -> Unit

    private fun initViews() {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        setHasFixedSize(true)
        // Scroll state saved for this list is not restored until the adapter has items.
        mAdapter.stateRestorationPolicy = PREVENT_WHEN_EMPTY
        adapter = mAdapter
    }

    fun build(
        callback: (index: Int) -> Unit,
        @LayoutRes layoutRes: Int = R.layout.list_item_text_simple,
        block: (SimpleListView.() -> Unit)? = null
    ) {
        // The default layout is never assigned, so the adapter keeps its own itemLayout unless a
        // different layout is given.
        if (layoutRes != R.layout.list_item_text_simple) mAdapter.itemLayout = layoutRes
        this.callback = callback
        // Runs after the callback is stored, with this view as receiver, for any extra setup.
        block?.invoke(this)
    }

    fun submitList(list: List<String>) {
        mAdapter.submitList(list)
    }

    override fun onItemSelected(item: Int) = callback(item)

    companion object {
        const val SPAN_COUNT = 1
    }

}
