/*
 * Builds a serializable shipment record in one of two ways: from a basket shipment response, or
 * from an order charge plus a server date string. Each constructor fills a different set of fields
 * and leaves the rest at their declared defaults.
 */
package com.ralvilix.digital.core.model.customer

import com.ralvilix.digital.core.api.shop.basket.ShipmentResponse
import com.ralvilix.digital.core.api.shop.customer.order.Charges
import com.ralvilix.digital.core.util.Formatter
import java.io.Serializable
import java.util.Date

class Shipment : Serializable {
    /**
     * This has no default value, so each constructor must assign it.
     */
    var shipmentId: String
    var shipmentMethodId: String = ""
    var deliveryDate: Date? = null
    var shipmentTypeLabel: String = ""
    var shipmentAddress: CustomerAddress? = null
    var deliveryCost: Double = 0.0

    constructor(json: ShipmentResponse) {
        shipmentId = json.shipment_id
        if (json.requestedDeliveryDate != null) {
            deliveryDate = Formatter.parseServerTime(json.requestedDeliveryDate)
        }

        // The method label and id are copied together, and only when the method name is non-null;
        // otherwise both stay empty.
        if (json.shipping_method?.name != null) {
            shipmentTypeLabel = json.shipping_method.name
            shipmentMethodId = json.shipping_method.id
        }

        if (json.shipping_address != null) {
            shipmentAddress = CustomerAddress(json.shipping_address)
        }

        deliveryCost = json.shipping_total

    }

    /**
     * The charge code becomes the shipment id. The address stays null and the method id stays
     * empty.
     */
    constructor(json: Charges, dateString: String) {
        deliveryDate = Formatter.parseServerTime(dateString)
        deliveryCost = json.amount
        shipmentId = json.code

        shipmentTypeLabel = ""

    }

    companion object {
        const val CLICK_AND_COLLECT = "dts"
        const val STANDARD_DELIVERY = "standard"
    }
}
