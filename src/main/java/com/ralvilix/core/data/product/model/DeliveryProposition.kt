/*
 * Describes how a product is delivered: fulfilment and proposition text, a day range and a seller,
 * all optional and null by default. As a plain Serializable class, instances compare by identity.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class DeliveryProposition(
    @Json(name = "fulfillmentType") val fulfillmentType: String? = null,
    @Json(name = "deliveryProposition") val deliveryProposition: String? = null,
    @Json(name = "minNoOfDaysToDeliver") val minNoOfDaysToDeliver: Int? = null,
    @Json(name = "maxNoOfDaysToDeliver") val maxNoOfDaysToDeliver: Int? = null,
    @Json(name = "sellerName") val sellerName: String? = null,
) : Serializable
