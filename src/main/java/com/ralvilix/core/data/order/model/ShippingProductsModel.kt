/*
 * Holds one seller's product list with delivery-day bounds, shipper, note and shipment id. Only
 * the note and shipment id can be reassigned.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.domain.product.model.Product

data class ShippingProductsModel(
    val sellerName: String?,
    val productsList: List<Product>?,
    val minNoOfDaysToDeliver: Int? = null,
    val maxNoOfDaysToDeliver: Int? = null,
    val shippedBy: String? = null,
    var orderNote: String? = null,
    var shipmentId: String? = null
)
