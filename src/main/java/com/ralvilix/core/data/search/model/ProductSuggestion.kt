/*
 * Holds one product suggestion: a keyword and the product it points to.
 */
package com.ralvilix.core.data.search.model

import com.ralvilix.core.data.product.model.ProductResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi reads this from an object whose keyword and product fields must be present and non-null.
 */
@JsonClass(generateAdapter = true)
data class ProductSuggestion(
  @Json(name = "keyword") val keyword: String,
  @Json(name = "product") val product: ProductResponse
)
