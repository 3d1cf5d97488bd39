/*
 * Shows City items in a single horizontal row through a Koin-injected CityListAdapter, and hands
 * each selected item to a caller-supplied callback. The adapter gets this view, an
 * ItemClickListener<City>, as its parameter. build must run before any selection, because it sets
 * the callback that onItemSelected reads. submitList then replaces the adapter's data.
 */
package com.ralvilix.core.presentation.store.components

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.city.model.City
import com.ralvilix.core.presentation.store.adapters.CityListAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.core.utils.view.MarginItemDecoration
import com.ralvilix.digital.core.R

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class CityListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<City> {

    /**
     * The delegate resolves the adapter on first access, and initViews makes that access while
     * init runs.
     */
    private val cityListAdapter: CityListAdapter by inject {
        parametersOf(this@CityListView)
    }

    /**
     * Until build assigns this, a selection throws UninitializedPropertyAccessException.
     */
    private lateinit var cityCallback: (item: City) -> Unit

    companion object {
        const val SPAN_COUNT = 1
    }

    init {
        initViews()
    }

    private fun initViews() {
        // A span count of 1 with HORIZONTAL orientation gives a single row that scrolls sideways.
        layoutManager = GridLayoutManager(context, SPAN_COUNT, RecyclerView.HORIZONTAL, false)
        setHasFixedSize(true)
        // Saved scroll state is held back until the adapter has items, so late-arriving data still
        // gets its restored position.
        cityListAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        adapter = cityListAdapter
        addItemDecoration(MarginItemDecoration(spaceSize = R.dimen.margin_small))
    }

    fun build(
        callback: (item: City) -> Unit,
        layout: Int = R.layout.list_item_city,
        enableSelection: Boolean = false,
        block: (CityListView.() -> Unit)? = null,
    ) {
        apply(callback, layout, block)
        cityListAdapter.enableSelection(enableSelection)
    }

    private fun apply(
        callback: (item: City) -> Unit,
        layout: Int = R.layout.list_item_city,
        block: (CityListView.() -> Unit)? = null,
    ) {
        // The layout is set only when it differs from the default, which keeps the adapter's own
        // itemLayout.
        if (layout != R.layout.list_item_city) {
            cityListAdapter.itemLayout = layout
        }

        cityCallback = callback
        // The block runs with this view as receiver, after the callback is stored.
        block?.invoke(this)
    }

    fun submitList(stores: List<City>) {
        cityListAdapter.submitList(stores)
    }

    override fun onItemSelected(item: City) {
        cityCallback(item)
    }
}
