/*
 * Moshi model for color selection data: whether a color was identified, its options and the
 * selected variant.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ColorResponse(
    @Json(name = "colorIdentified")
    val colorIdentified: Boolean?,
    @Json(name = "options")
    val options: List<Option?>?,
    @Json(name = "selectedVariant")
    val selectedVariant: SelectedVariant?
)
