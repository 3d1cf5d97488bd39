/*
 * Describes the suggestion response body that Moshi reads. Only didYouMean may be null, and the
 * four lists are declared non-null.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSuggestionsResponse(
  @Json(name = "brandSuggestion") val brandSuggestion: List<BrandSuggestion>,
  @Json(name = "categorySuggestion") val categorySuggestion: List<CategorySuggestion>,
  @Json(name = "didYouMean") val didYouMean: String?,
  @Json(name = "keywordSuggestion") val keywordSuggestion: List<String>,
  @Json(name = "productSuggestions") val productSuggestions: List<ProductSuggestion>
)
