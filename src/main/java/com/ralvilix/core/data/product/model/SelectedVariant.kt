/*
 * Holds one variant's code, color flag, item id and name as read from a JSON object; any of them
 * may be null when the key is missing or sent as null.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelectedVariant(
    @Json(name = "code")
    val code: String?,
    @Json(name = "colorIdentified")
    val colorIdentified: Boolean?,
    @Json(name = "itemId")
    val itemId: String?,
    @Json(name = "name")
    val name: String?
)
