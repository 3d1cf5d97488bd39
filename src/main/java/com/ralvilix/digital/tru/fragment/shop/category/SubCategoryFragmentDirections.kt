/*
 * Supplies the navigation actions out of the subcategory screen, delegating to the graph-wide
 * actions so the ids and argument keys are defined in one place.
 */
package com.ralvilix.digital.tru.fragment.shop.category

import androidx.navigation.NavDirections
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.digital.tru.NavShopDirections

/**
 * Never instantiated; callers use the companion functions.
 */
class SubCategoryFragmentDirections private constructor() {
  companion object {
    /**
     * Delegates to the graph-wide NavShopDirections. Every argument except title defaults to null.
     */
    fun actionProductListingFragment(
      title: String,
      categoryId: String? = null,
      brandId: String? = null,
      searchTerm: String? = null,
      subCategories: Array<Category>? = null,
    ): NavDirections = NavShopDirections.actionProductListingFragment(title, categoryId, brandId,
        searchTerm, subCategories)
  }
}
