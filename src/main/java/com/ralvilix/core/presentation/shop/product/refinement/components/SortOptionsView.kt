/*
 * Lists Sort options in one column through an injected SortOptionListAdapter and reports the
 * chosen option to a callback. The view itself is the ItemClickListener given as the injection
 * parameter. Its onItemSelected forwards to the callback that build stores. build therefore has to
 * come before the first tap. submitList replaces the shown options.
 */
package com.ralvilix.core.presentation.shop.product.refinement.components

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.product.model.Sort
import com.ralvilix.core.presentation.shop.product.refinement.adapters.SortOptionListAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class SortOptionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<Sort> {

    /**
     * Reading the lazy adapter in initViews forces Koin to create it during construction.
     */
    private val mAdapter: SortOptionListAdapter by inject { parametersOf(this) }
    /**
     * This stays unset until build runs, and calling onItemSelected earlier throws.
     */
    private lateinit var callback: (Sort) -> Unit

    companion object {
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

        // Saved scroll state is restored only once the list is non-empty.
        mAdapter.stateRestorationPolicy = (Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        this.adapter = mAdapter
    }

    fun build(
        callback: (Sort) -> Unit,
        @LayoutRes layout: Int = R.layout.list_item_text_simple,
        block: (SortOptionsView.() -> Unit)? = null
    ) {
        // The adapter's itemLayout is changed only when the caller passes a layout other than
        // list_item_text_simple.
        if (layout != R.layout.list_item_text_simple) {
            mAdapter.itemLayout = layout
        }
        this.callback = callback
        // The optional block configures the view after the callback is set.
        block?.let {
            this.it()
        }
    }

    fun submitList(list: List<Sort>) {
        mAdapter.submitList(list)
    }

    override fun onItemSelected(item: Sort) {
        callback(item)
    }
}
