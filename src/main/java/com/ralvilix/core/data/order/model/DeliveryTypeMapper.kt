/*
 * Turns fulfillment type responses into DeliveryType values. It keeps only entries whose code
 * equals HomeDelivery or StorePickup and drops every other code. Kept entries stay in input order,
 * and an empty list gives an empty list.
 */
package com.ralvilix.core.data.order.model

import com.ralvilix.core.data.ModelMapper

class DeliveryTypeMapper : ModelMapper<List<FulfillmentTypeResponse>, List<DeliveryType>> {
    override fun map(responseModel: List<FulfillmentTypeResponse>): List<DeliveryType> {
        // Codes are compared against Mode.modeName, so changing a modeName string changes which
        // responses are kept.
        return responseModel.filter { it.code == DeliveryType.Mode.HD.modeName || it.code == DeliveryType.Mode.CNC.modeName }
            .mapNotNull {
                DeliveryType(
                    name = it.name,
                    message = it.displayMessage,
                    mode = when (it.code) {
                        DeliveryType.Mode.HD.modeName -> {
                            DeliveryType.Mode.HD
                        }
                        DeliveryType.Mode.CNC.modeName -> {
                            DeliveryType.Mode.CNC
                        }
                        else -> null
                    } ?: return@mapNotNull null
                )
            }
    }
}
