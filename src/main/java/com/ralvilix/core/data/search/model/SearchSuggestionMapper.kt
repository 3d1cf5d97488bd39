/*
 * Builds the domain SearchSuggestions from a server response and keeps only the did-you-mean text
 * and the category suggestions. Brand, keyword and product suggestions are dropped.
 */
package com.ralvilix.core.data.search.model

import com.ralvilix.core.data.ModelMapper
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.domain.search.model.SearchSuggestions

/*
* Maps search suggestions response from the server to domain model
* */
class SearchSuggestionMapper : ModelMapper<SearchSuggestionsResponse, SearchSuggestions> {
  override fun map(responseModel: SearchSuggestionsResponse): SearchSuggestions {
    val didYouMean = responseModel.didYouMean
    // Each entry becomes a keyword paired with a new Category, and the list keeps its order.
    val categoriesSuggestions =
      responseModel.categorySuggestion.map { it.keyword to Category(it.category.id, it.category.name) }
    return SearchSuggestions(keyword = didYouMean, categories = categoriesSuggestions)
  }
}
