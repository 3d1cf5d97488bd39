/*
 * Moshi model for a progress hint: a completion percentage and a message, both optional.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClosenessQualifier(
    @Json(name = "percentageCompleted")
    val percentageCompleted: Double?,
    @Json(name = "message")
    val message: String?
)
