/*
 * Brand payload as sent by the API; id and name are required, while bannerImage and medias may be
 * null or absent.
 */
package com.ralvilix.core.data.brand.model

import com.ralvilix.core.data.MediaResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandResponse(
    @Json(name = "bannerImage") val bannerImage: String?,
    @Json(name = "id") val id: String,
    @Json(name = "medias") val medias: List<MediaResponse>?,
    @Json(name = "name") val name: String
)
