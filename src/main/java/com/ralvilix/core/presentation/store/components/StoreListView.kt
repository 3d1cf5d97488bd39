/*
 * Shows Store items in a vertical single-column grid through a Koin-injected StoreListAdapter, and
 * sends selections to a callback. The callback is stored by build and read in onItemSelected, so
 * build must run before any item is selected.
 */
package com.ralvilix.core.presentation.store.components

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.presentation.store.adapters.StoreListAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class StoreListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<Store> {

    /**
     * The adapter is resolved lazily, with this view passed to it as the listener, and is first
     * touched in initViews during init.
     */
    private val storeAdapter: StoreListAdapter by inject {
        parametersOf(this@StoreListView)
    }

    /**
     * Reading this before build has run throws UninitializedPropertyAccessException.
     */
    private lateinit var storeCallback: (item: Store) -> Unit

    companion object {
        const val SPAN_COUNT = 1
    }

    init {
        initViews()
    }

    private fun initViews() {
        layoutManager = GridLayoutManager(context, SPAN_COUNT)
        // This is false, so item changes may resize the list.
        setHasFixedSize(false)
        storeAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        adapter = storeAdapter
    }

    fun build(
        callback: (item: Store) -> Unit,
        layout: Int = R.layout.list_item_store,
        block: (StoreListView.() -> Unit)? = null,
    ) {
        // A custom layout replaces the adapter's itemLayout, while the default leaves it as it is.
        if (layout != R.layout.list_item_store) {
            storeAdapter.itemLayout = layout
        }
        storeCallback = callback
        block?.invoke(this)
    }

    fun submitList(stores: List<Store>) {
        storeAdapter.submitList(stores)
    }

    override fun onItemSelected(item: Store) {
        storeCallback(item)
    }
}
