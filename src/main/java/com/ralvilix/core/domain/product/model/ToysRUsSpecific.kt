/*
 * Holds retailer-specific product details: age guidance, descriptive lists, options and basket
 * add-ons, gift wrap, seller, delivery propositions and delivery-day range. Every field except
 * productOptions and basketAddons may be null, and the trailing ones default to null.
 */
package com.ralvilix.core.domain.product.model

import com.ralvilix.core.data.product.model.DeliveryProposition
import java.io.Serializable

data class ToysRUsSpecific(
    val suitableAge: String?,
    val recommendedFor: List<String>?,
    val productOverview: List<String>?,
    val boxContent: List<String>?,
    val productOptions: List<ProductOption>,
    val basketAddons: List<ProductOption>,
    val availableForGiftWrap : Boolean? = false,
    val soldShippedBy: String? = null,
    val deliveryProposition: List<DeliveryProposition>? = null,
    val offerId: String? = null,
    val minNoOfDaysToDeliver: Int? = null,
    val maxNoOfDaysToDeliver: Int? = null,
    val shipmentId: String? = null
) : AppSpecificData, Serializable
