/*
 * Describes the single move from the shop graph to the product listing screen. It takes a required
 * title and four optional filters that default to null.
 */
package com.ralvilix.digital.tru

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.category.model.Category

class NavShopDirections private constructor() {
  private data class ActionProductListingFragment(
    val title: String,
    val categoryId: String? = null,
    val brandId: String? = null,
    val searchTerm: String? = null,
    val subCategories: Array<Category>? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_productListingFragment

    /**
     * A new Bundle is built on each read and every key is always written. For example, passing
     * only the title "Toys" still stores categoryId, brandId, searchTerm and subCategories as keys
     * with null values.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("categoryId", this.categoryId)
      result.putString("brandId", this.brandId)
      result.putString("searchTerm", this.searchTerm)
      // The Category array is stored as a Parcelable array; a null array stays null.
      result.putParcelableArray("subCategories", this.subCategories as Array<Parcelable>?)
      return result
    }
  }

  companion object {
    fun actionProductListingFragment(
      title: String,
      categoryId: String? = null,
      brandId: String? = null,
      searchTerm: String? = null,
      subCategories: Array<Category>? = null
    ): NavDirections = ActionProductListingFragment(title, categoryId, brandId, searchTerm,
        subCategories)
  }
}
