/*
 * Shows a two-column grid of Section items using a SectionAdapter that Koin supplies with this
 * view as a parameter. The adapter is created on first access in initViews when the view is
 * constructed. build can swap the row layout and run a configuration block; submitList hands data
 * to the adapter, and forceUpdateCategories rebinds every row.
 */
package com.ralvilix.core.presentation.shop.product.details.components

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvilix.core.domain.product.model.Section
import com.ralvilix.core.presentation.shop.product.details.adapters.SectionAdapter
import com.ralvilix.digital.core.R
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class SectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle), KoinComponent {

    /**
     * A lazy delegate; it is first resolved in initViews, which the init block calls during
     * construction.
     */
    private val sectionAdapter: SectionAdapter by inject { parametersOf(this) }

    init {
        initViews()
    }

    private fun initViews() {
        layoutManager = androidx.recyclerview.widget.GridLayoutManager(
            context,
            SPAN_COUNT
        )
        // Tells RecyclerView that content changes will not resize the view itself.
        setHasFixedSize(true)
        sectionAdapter.apply {
            // Saved scroll position is restored only once the adapter has items, not while the
            // list is still empty.
            stateRestorationPolicy =
                Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }

        adapter = sectionAdapter
    }

    companion object {
        const val SPAN_COUNT = 2
    }

    fun build(
        layout: Int = R.layout.list_item_sub_categories,
        block: (SectionView.() -> Unit)? = null
    ) {
        apply(layout, block)
    }

    /**
     * This member's two arguments select it over Kotlin's standard apply. With the default layout
     * the adapter's itemLayout is left as it is, and a null block is skipped.
     */
    private fun apply(layout: Int, block: (SectionView.() -> Unit)?) {
        // setting up layout (list item) via the DSL function
        if (layout != R.layout.list_item_sub_categories) {
            sectionAdapter.itemLayout = layout
        }

        //DSL to listen to clicks and more
        block?.invoke(this)
    }

    fun submitList(list: List<Section>) {
        sectionAdapter.submitList(list)
    }

    fun forceUpdateCategories() {
        // Rebinds every row without diffing, for changes submitList would not detect.
        sectionAdapter.notifyDataSetChanged()
    }
}
