package com.ralvilix.core.domain.order.model

/**
 * A step of a shipment's progress, with its label and the date it was reached.
 */
enum class ShippingStatus(val value: String) {
    CONFIRMED("Order confirmed"),
    HANDED_TO_COURIER("Handed over to courier"),
    DELIVERED("Delivered"),
    READY_FOR_COLLECTION("Ready for collection"),
    COLLECTED("Collected"),
    CANCELLED("Cancelled"),
    RETURN_INIT("Return initiated"),
    RETURN_COMPLETED("Return completed"),
    EMPTY("");

    var date: String? = null
}
