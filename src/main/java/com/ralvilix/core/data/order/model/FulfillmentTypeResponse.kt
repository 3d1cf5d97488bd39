/*
 * Holds a fulfillment type as three non-null strings that map to the JSON keys code,
 * displayMessage and name.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FulfillmentTypeResponse(
    @Json(name = "code")
    val code: String,
    @Json(name = "displayMessage")
    val displayMessage: String,
    @Json(name = "name")
    val name: String
)
