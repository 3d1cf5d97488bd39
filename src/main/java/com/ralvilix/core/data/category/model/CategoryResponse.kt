/*
 * Holds one category node parsed from JSON. Only id is non-null, and childCategories nests the
 * same type to any depth.
 */
package com.ralvilix.core.data.category.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategoryResponse(
	@Json(name = "largeImage") val largeImage: String?,
	@Json(name = "childCategories") val childCategories: List<CategoryResponse>?,
	@Json(name = "description") val description: String?,
	@Json(name = "id") val id: String,
	@Json(name = "name") val name: String?
)
