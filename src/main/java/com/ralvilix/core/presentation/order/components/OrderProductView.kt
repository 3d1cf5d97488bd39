/*
 * Shows an order's product list under a count title. build must run first, because it stores the
 * adapter that bindData later fills. It also attaches that adapter to the list view before running
 * the caller's block.
 */
package com.ralvilix.core.presentation.order.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.order.adapters.OrderProductsAdapter
import com.ralvilix.digital.core.R

class OrderProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LinearLayout(context, attrs, defStyle) {

    private lateinit var orderProductsAdapter: OrderProductsAdapter
    private val layoutInflater = LayoutInflater.from(context)
    private val orderItemsView: View = layoutInflater.inflate(R.layout.view_order_items, this)

    fun build(
        _adapter: OrderProductsAdapter,
        block: (OrderProductView.() -> Unit)
    ) {
        orderProductsAdapter = _adapter

        with(findViewById<BasketItemView>(R.id.basketItemsList)) {
            setHasFixedSize(false)
            this.adapter = _adapter
        }

        this.block()
    }

    fun bindData(order: Order) {
        val basketTitleView = orderItemsView.findViewById<TextView>(R.id.tvProductsTitle)
        // The plural form is chosen by the product count, and the same count fills the
        // placeholder; for example, three products select the plural form and show 3.
        basketTitleView?.text = resources.getQuantityString(
            R.plurals.product_count,
            order.productList.size,
            order.productList.size
        ).format()
        orderProductsAdapter.submitList(order.productList)
    }
}
