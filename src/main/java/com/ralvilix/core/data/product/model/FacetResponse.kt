/*
 * Holds one facet from a product response, mapping the JSON keys facetName, facetType, facetValues
 * and range onto differently named properties.
 */
package com.ralvilix.core.data.product.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FacetResponse(
    @Json(name = "facetName") val filterName: String,
    @Json(name = "facetType") val filterType: String,
    @Json(name = "facetValues") val facetValues: List<FacetValue>?,
    @Json(name = "range") val facetRange: RangeResponse?
)
