/*
 * Pairs a search keyword with a suggested category, bound to the JSON keys keyword and category.
 */
package com.ralvilix.core.data.search.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CategorySuggestion(

    @Json(name = "keyword")
    val keyword: String,

    @Json(name = "category")
    val category: SuggestedCategory
)
