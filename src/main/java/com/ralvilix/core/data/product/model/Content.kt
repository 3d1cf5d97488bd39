package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * value may be null.
 */
@JsonClass(generateAdapter = true)
data class Content(
    @Json(name = "name")
    val name: String?,
    @Json(name = "productId")
    val productId: String?,
    @Json(name = "value")
    val value: List<String>?
)
