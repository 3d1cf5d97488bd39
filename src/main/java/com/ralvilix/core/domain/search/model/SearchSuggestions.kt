/*
 * Holds one optional keyword and a list of categories, each paired with a string.
 */
package com.ralvilix.core.domain.search.model

import com.ralvilix.core.domain.category.model.Category

data class SearchSuggestions(
    val keyword: String?,
    val categories: List<Pair<String, Category>>
)
