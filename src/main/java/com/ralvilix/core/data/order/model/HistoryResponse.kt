/*
 * Holds one history entry as a date string and a status string, either of which may be null.
 */
package com.ralvilix.core.data.order.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HistoryResponse(
    @Json(name = "date")
    val date: String?,
    @Json(name = "status")
    val status: String?
)
