/*
 * Maps a product search JSON body, renaming keys through @Json; products and totalProductCount
 * must be present and non-null, while facets, filters and sort fields may be null or missing.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductSearchResponse(
    @Json(name = "products") val productsList: List<ProductResponse>,
    @Json(name = "totalProductCount") val totalCount: Int,
    @Json(name = "allFacets") val facetResponses: List<FacetResponse>?,
    @Json(name = "selectedFilterBy") val selectedFilters: List<FacetResponse>?,
    @Json(name = "selectedSortBy") val selectedSortBy: String?,
    @Json(name = "availableSortOptions") val availableSortOptions: List<AvailableSortOption>?,
)
