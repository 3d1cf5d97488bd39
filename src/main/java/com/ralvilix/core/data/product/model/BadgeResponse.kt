/*
 * Moshi model for a badge; the badgeText property is read from and written to the primaryText key.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeResponse(
    @Json(name = "badgeImageUrl")
    val badgeImageUrl: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "primaryText")
    val badgeText: String?,
)
