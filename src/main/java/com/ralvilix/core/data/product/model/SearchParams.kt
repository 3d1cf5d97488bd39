/*
 * Holds product search criteria for JSON. Each property defaults to null and is a var, so it can
 * be changed after construction.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchParams(
    @Json(name = "brandId") var brandId: String? = null,
    @Json(name = "searchTerm") var searchTerm: String? = null,
    @Json(name = "categoryId") var categoryId: String? = null,
    @Json(name = "filterBy") var filterBy: List<FacetResponse>? = null
)
