/*
 * Describes one delivery option with a display name, message and mode.
 */
package com.ralvilix.core.data.order.model

data class DeliveryType(
    val name: String,
    val message: String,
    val mode: Mode
) {
    enum class Mode(val modeName: String) {
        HD("HomeDelivery"),
        CNC("StorePickup"),
    }
}
