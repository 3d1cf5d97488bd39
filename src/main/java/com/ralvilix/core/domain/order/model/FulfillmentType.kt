package com.ralvilix.core.domain.order.model

/**
 * How an order reaches the customer: home delivery, click and collect, or not chosen yet. The
 * chosen address or store, the shipment and its method ride on the constant.
 */
enum class FulfillmentType {
    HD,
    CNC,
    NONE;

    @set:JvmName("details")
    var details: Any? = null
    @set:JvmName("shipmentId")
    var shipmentId: String? = null
    @set:JvmName("shippingMethod")
    var shippingMethod: String? = null

    fun setDetails(details: Any?) {
        this.details = details
    }

    fun setShipmentId(shipmentId: String?) {
        this.shipmentId = shipmentId
    }

    fun setShippingMethod(shippingMethod: String?) {
        this.shippingMethod = shippingMethod
    }
}
