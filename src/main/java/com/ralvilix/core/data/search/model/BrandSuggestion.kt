/*
 * Pairs a search keyword with a category; the property brand is read from the JSON key category.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrandSuggestion(
    @Json(name = "keyword") val keyword: String,
    @Json(name = "category") val brand: SuggestedCategory
)
