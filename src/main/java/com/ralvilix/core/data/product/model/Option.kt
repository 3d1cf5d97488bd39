/*
 * Option holds product option data read from JSON; code, itemId and name are required,
 * colorIdentified is optional.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Option(
    @Json(name = "code")
    val code: String,
    @Json(name = "colorIdentified")
    val colorIdentified: Boolean?,
    @Json(name = "itemId")
    val itemId: String,
    @Json(name = "name")
    val name: String
)
