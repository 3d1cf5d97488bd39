/*
 * Exposes the search-suggestions action from the generated graph directions under this fragment's
 * name.
 */
package com.ralvilix.digital.tru.fragment.shop

import androidx.navigation.NavDirections
import com.ralvilix.digital.tru.NavCategoryXmlDirections

class SearchSuggestionsFragmentDirections private constructor() {
    companion object {

        fun actionSearchSuggestions(): NavDirections = NavCategoryXmlDirections.actionSearchSuggestions()
    }
}
