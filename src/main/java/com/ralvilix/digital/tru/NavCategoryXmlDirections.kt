/*
 * Offers a single argument-free navigation action, wrapped in ActionOnlyNavDirections, so no
 * Bundle packing is needed.
 */
package com.ralvilix.digital.tru

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavCategoryXmlDirections private constructor() {
  public companion object {
    public fun actionSearchSuggestions(): NavDirections =
        ActionOnlyNavDirections(R.id.action_search_suggestions)
  }
}
