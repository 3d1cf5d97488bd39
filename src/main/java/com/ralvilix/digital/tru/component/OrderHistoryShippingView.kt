/*
 * Vertical RecyclerView of shipments, each paired with its products. The adapter comes lazily from
 * the Koin root scope, and this view is passed to it as a parameter. Track and invoice clicks that
 * reach this view are passed on to the listener given to build, so build must be called before any
 * click.
 */
package com.ralvilix.digital.tru.component

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.data.order.model.ShipmentResponse
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.digital.tru.component.adapter.OrderHistoryShippingAdapter
import com.ralvilix.digital.tru.component.componentinterface.ShippingOrdersClickListener

import org.koin.core.KoinComponent
import org.koin.core.parameter.parametersOf

class OrderHistoryShippingView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    RecyclerView(context, attr), KoinComponent, ShippingOrdersClickListener {


    /**
     * Set only in build; a click before that throws UninitializedPropertyAccessException.
     */
    private lateinit var shippingClickListener: ShippingOrdersClickListener

    private val rootScope = getKoin().rootScope

    private val listAdapter by lazy {
        // Created on first access, which happens in initView during init.
        rootScope.get<OrderHistoryShippingAdapter>(parameters = { parametersOf(this) })
    }

    init {
        initView()
    }

    fun build(shippingClickListener: ShippingOrdersClickListener) {
        this.shippingClickListener = shippingClickListener
    }


    fun initView() {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        // The size is not fixed, so the list can grow or shrink as new lists are submitted.
        setHasFixedSize(false)
        adapter = listAdapter
    }


    /**
     * Each pair holds one shipment and the products it contains.
     */
    fun submitList(list: List<Pair<ShipmentResponse, List<Product>>>) {
        listAdapter.submitList(list)
    }

    override fun onTrackShipmentClicked(trackingUrl: String) {
        shippingClickListener.onTrackShipmentClicked(trackingUrl)
    }

    override fun onViewInvoiceClicked(invoiceUrl: String) {
        shippingClickListener.onViewInvoiceClicked(invoiceUrl)
    }

}
