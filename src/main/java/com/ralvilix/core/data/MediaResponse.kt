/*
 * Holds one media item read from JSON: a MIME type, four required URLs and an optional swatch URL,
 * each under its own key.
 */
package com.ralvilix.core.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaResponse(
    @Json(name = "mimeType") val mimeType: String,
    @Json(name = "defaultMediaUrl") val defaultMediaUrl: String,
    @Json(name = "smallMediaUrl") val smallMediaUrl: String,
    @Json(name = "largeMediaUrl") val largeMediaUrl: String,
    @Json(name = "mediaThumbnailUrl") val mediaThumbnailUrl: String,
    @Json(name = "mediaSwatchUrl") val mediaSwatchUrl: String?
)
