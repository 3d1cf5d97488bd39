/*
 * Page lookup result; either field may be null, which ContentMapper handles without failing.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentResponse(
    @Json(name = "pageType") val pageType: String?,
    @Json(name = "catalogItemId") val catalogItemId: String?
)
