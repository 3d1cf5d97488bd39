package com.ralvilix.core.domain.order.model

import java.io.Serializable

/**
 * A step of a shipment's progress, with its label and the date it was reached. Each constant is a
 * new step, so a date set on one order's step stays with that order.
 */
class ShippingStatus private constructor(val value: String) : Serializable {

    var date: String? = null

    companion object {
        val CONFIRMED get() = ShippingStatus("Order confirmed")
        val HANDED_TO_COURIER get() = ShippingStatus("Handed over to courier")
        val DELIVERED get() = ShippingStatus("Delivered")
        val READY_FOR_COLLECTION get() = ShippingStatus("Ready for collection")
        val COLLECTED get() = ShippingStatus("Collected")
        val CANCELLED get() = ShippingStatus("Cancelled")
        val RETURN_INIT get() = ShippingStatus("Return initiated")
        val RETURN_COMPLETED get() = ShippingStatus("Return completed")
        val EMPTY get() = ShippingStatus("")
    }
}
