package com.ralvilix.digital.tru.component.adapter

import androidx.recyclerview.widget.DiffUtil
import com.ralvilix.core.data.order.model.ShipmentResponse
import com.ralvilix.core.domain.product.model.Product

/**
 * A row is the same shipment when the shipment ids match; its content is unchanged when the
 * shipment and its products are equal.
 */
class OrderHistoryShippingDiffCallback : DiffUtil.ItemCallback<Pair<ShipmentResponse, List<Product>>>() {

    override fun areItemsTheSame(
        oldItem: Pair<ShipmentResponse, List<Product>>,
        newItem: Pair<ShipmentResponse, List<Product>>
    ): Boolean = oldItem.first.shipmentId == newItem.first.shipmentId

    override fun areContentsTheSame(
        oldItem: Pair<ShipmentResponse, List<Product>>,
        newItem: Pair<ShipmentResponse, List<Product>>
    ): Boolean = oldItem == newItem
}
