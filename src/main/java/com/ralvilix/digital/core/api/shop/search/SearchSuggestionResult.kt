/*
 * Top-level search suggestion reply echoing the query, with product and category suggestion
 * sections that are null when absent.
 */
package com.ralvilix.digital.core.api.shop.search

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SearchSuggestionResult(
    @SerializedName("query")
    val query: String,
    @SerializedName("product_suggestions")
    val product_suggestions: ProductSuggestions?,
    @SerializedName("category_suggestions")
    val category_suggestions: CategorySuggestions?
):Serializable
