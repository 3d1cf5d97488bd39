/*
 * Re-exposes the category graph's search-suggestions action under this fragment's directions name.
 */
package com.ralvilix.digital.tru.fragment.shop.category

import androidx.navigation.NavDirections
import com.ralvilix.digital.tru.NavCategoryXmlDirections

class CategoryFragmentDirections private constructor() {
  companion object {
    fun actionSearchSuggestions(): NavDirections = NavCategoryXmlDirections.actionSearchSuggestions()
  }
}
