/*
 * Holds the nullable value read from the "color" key of a JSON object.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VariantResponse(
    @Json(name = "color")
    val color :ColorResponse?
)
