/*
 * A vertical RecyclerView that gets its OrderListAdapter from Koin and relays row taps through
 * onItemSelected to the callback given in build. build must run before any row is tapped, because
 * callback is lateinit and reading it unset throws. Paged data reaches the adapter through
 * submitList.
 */
package com.ralvilix.digital.tru.fragment.account.order

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.LayoutRes
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.tru.R

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class OrderListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<Order> {

    private lateinit var callback: (Order) -> Unit
    /**
     * Resolved lazily on first access, which happens in initViews during construction; this view
     * is passed as the injection parameter.
     */
    private val orderListAdapter: OrderListAdapter by inject { parametersOf(this) }

    init {
        initViews()
    }

    private fun initViews() {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        setHasFixedSize(false)
        // Holds back restoring saved scroll state until the adapter has items, since paged data
        // arrives after the view is created.
        orderListAdapter.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        adapter = orderListAdapter
    }

    // Any layout other than the default replaces the adapter's item layout
    fun build(
        callback: (Order) -> Unit,
        @LayoutRes layout: Int = R.layout.list_item_order,
        block: ((OrderListView) -> Unit)? = null
    ) {
        if (layout != R.layout.list_item_order)
            orderListAdapter.itemLayout = layout
        this.callback = callback
        block?.invoke(this)

    }

    /**
     * submitData suspends while this PagingData stays current, so callers launch it in its own
     * coroutine.
     */
    suspend fun submitList(orders: PagingData<Order>) {
        orderListAdapter.submitData(orders)
    }

    override fun onItemSelected(item: Order) {
        callback(item)
    }


}
