package com.ralvilix.core.domain.order.model

/**
 * A step of a shipment's progress, with the date it was reached.
 */
enum class ShippingStatus {
    CONFIRMED,
    HANDED_TO_COURIER,
    DELIVERED,
    READY_FOR_COLLECTION,
    COLLECTED,
    CANCELLED,
    RETURN_INIT,
    RETURN_COMPLETED,
    EMPTY;

    var date: String? = null
}
