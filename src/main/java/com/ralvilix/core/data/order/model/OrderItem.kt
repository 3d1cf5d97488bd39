/*
 * Describes one order line as exchanged in JSON: productId and skuId are required, and every other
 * field may be absent and then defaults to null. The JSON key "note" is carried in the message
 * property, and a line can list AddOn entries.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderItem(
    @Json(name = "productId") val productId: String,
    @Json(name = "skuId") val skuId: String,
    @Json(name = "quantity") val quantity: Int? = null,
    @Json(name = "seqNumber") val sequenceNo: Int? = null,
    @Json(name = "addonId") val addonId: String? = null,
    @Json(name = "addons") val addons: List<AddOn>? = null,
    @Json(name = "note") val message: String? = null,
    @Json(name = "offerId") val offerId: String? = null
) {
    @JsonClass(generateAdapter = true)
    data class AddOn(
        @Json(name = "addonId") val addonId: String?,
        @Json(name = "itemName") val itemName: String,
        @Json(name = "uniqueId") val uniqueId: String?,
        @Json(name = "type") val type: String
    )
}
