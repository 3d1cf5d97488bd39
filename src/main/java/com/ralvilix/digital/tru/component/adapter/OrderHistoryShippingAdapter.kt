/*
 * Binds a list of shipments into order history rows, where each shipment is paired with its
 * products, and uses a ListAdapter that diffs successive lists through
 * OrderHistoryShippingDiffCallback. Each bound row gets a nested product list, the shipment's
 * texts, and buttons that pass the tracking or invoice URL to the click listener. The row total is
 * summed from the paired products and shown through Formatter.
 */
package com.ralvilix.digital.tru.component.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ralvilix.core.data.order.model.ShipmentResponse
import com.ralvilix.core.domain.product.model.Product
import com.ralvilix.core.presentation.order.adapters.OrderProductsAdapter
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.tru.component.componentinterface.ShippingOrdersClickListener
import com.ralvilix.digital.tru.databinding.OrderHistoryRowItemBinding
import androidx.recyclerview.widget.RecyclerView

class  OrderHistoryShippingAdapter(private val shippingOrdersCLickListener: ShippingOrdersClickListener) :
    ListAdapter<Pair<ShipmentResponse, List<Product>>, OrderHistoryShippingAdapter.OrderShippingViewHolder>(OrderHistoryShippingDiffCallback()) {

    inner class OrderShippingViewHolder(var viewBinding: OrderHistoryRowItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)


    /**
     * Text pieces that onBindViewHolder joins to build the delivery range line and the vendor
     * line.
     */
    companion object {
        const val DAYS_STRING = " days"
        const val JOIN_TO = " to "
        const val HOME_DELIVERY = "Home delivery in "
        const val SHIPPED_BY = "Shipped by "
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OrderShippingViewHolder {
        // The row is inflated with attachToRoot set to false because RecyclerView attaches the
        // item view itself.
        return OrderShippingViewHolder(OrderHistoryRowItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ))
    }

    override fun onBindViewHolder(
        holder: OrderShippingViewHolder,
        position: Int
    ) {
        val shipmentOrderItem = getItem(position)
        holder.viewBinding.shipmentNoTv.text = shipmentOrderItem.first.shipmentId
        // Position is zero-based, so the first of three rows reads "1 of 3".
        holder.viewBinding.tvCount.text = "${position.plus(1)} of $itemCount"
        // A new nested adapter is created and filled on every bind, so a recycled row never keeps
        // the previous shipment's products.
        val adapter = OrderProductsAdapter()
        adapter.submitList(shipmentOrderItem.second)
        holder.viewBinding.basketItemsList.apply {
            setHasFixedSize(false)
            this.adapter = adapter
        }
        // Null URLs reach the listener as empty strings, so the listener always gets a non-null
        // value.
        holder.viewBinding.trackShipmentBtn.setOnClickListener { shippingOrdersCLickListener.onTrackShipmentClicked(shipmentOrderItem.first.trackingUrl.orEmpty()) }
        holder.viewBinding.viewInvoiceBtn.setOnClickListener { shippingOrdersCLickListener.onViewInvoiceClicked(shipmentOrderItem.first.invoiceUrl.orEmpty()) }
        // With min 2 and max 5 this reads "Home delivery in 2 to 5 days". When both bounds are
        // missing, no day range is shown.
        holder.viewBinding.hd.text = if (shipmentOrderItem.first.minNoOfDaysToDeliver == null && shipmentOrderItem.first.maxNoOfDaysToDeliver == null) "" else
            "$HOME_DELIVERY${shipmentOrderItem.first.minNoOfDaysToDeliver}$JOIN_TO${shipmentOrderItem.first.maxNoOfDaysToDeliver}$DAYS_STRING"
        holder.viewBinding.shipped.text = "$SHIPPED_BY${shipmentOrderItem.first.vendorName}"
        holder.viewBinding.itemTotalCost.setValue(
            Formatter(holder.itemView.context).getTotalPrice(
                calculateTotalAmount(shipmentOrderItem.second), true
            )
        )
    }

    /**
     * Sums quantity times sale price over all products and gives 0.0 for an empty list. For
     * example, 2 at 10.5 plus 1 at 4.0 gives 25.0.
     */
    private fun calculateTotalAmount(products: List<Product>): Double {
        var total = 0.0
        for (product in products) {
            total += product.quantitySelected * product.salePrice
        }
        return total
    }

}
