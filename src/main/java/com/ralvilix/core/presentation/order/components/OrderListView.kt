/*
 * Vertical list of orders whose adapter comes from Koin, with this view passed to it as a
 * parameter. Item selections arrive through ItemClickListener and are forwarded to the callback
 * supplied in build, so build must run before any item is selected.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet

import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.order.adapters.OrderListAdapter
import com.ralvilix.core.utils.view.ItemClickListener
import com.ralvilix.digital.core.R

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

class OrderListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle), KoinComponent, ItemClickListener<Order> {

    private val orderListAdapter: OrderListAdapter by inject {
        parametersOf(this)
    }

    private lateinit var callback: (order: Order) -> Unit

    init {
        initViews()
    }

    private fun initViews() {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        setHasFixedSize(false)
        // Scroll state is not restored until the adapter holds items, which suits paged data that
        // arrives after the view is created.
        orderListAdapter.setStateRestorationPolicy(Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        adapter = orderListAdapter
    }

    fun build(
        callback: (order: Order) -> Unit,
        layoutRes: Int = R.layout.list_item_order,
        block: (OrderListView.() -> Unit)? = null
    ) {
        // The adapter's item layout is overwritten only when a layout other than the default is
        // given.
        if (layoutRes != R.layout.list_item_order) orderListAdapter.itemLayout = layoutRes
        this.callback = callback
        // The optional block runs with this view as its receiver, after the callback has been
        // stored.
        block?.let { this.it() }
    }

    suspend fun submitList(orders: PagingData<Order>) {
        orderListAdapter.submitData(orders)
    }

    override fun onItemSelected(item: Order) {
        callback(item)
    }
}
