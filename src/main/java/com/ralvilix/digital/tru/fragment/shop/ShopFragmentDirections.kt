/*
 * Builds navigation directions from the shop screen: each companion factory returns a
 * NavDirections that pairs an action id with an argument Bundle. The subcategory action creates
 * its Bundle when arguments is read, storing the Category under the key "category". The product
 * listing factory passes all its arguments unchanged to NavShopDirections.
 */
package com.ralvilix.digital.tru.fragment.shop

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.digital.tru.NavShopDirections
import com.ralvilix.digital.tru.R
import java.io.Serializable

class ShopFragmentDirections private constructor() {
  companion object {
    public fun actionShopTosubCategory(category: Category): NavDirections = 
        ActionShopTosubCategory(category)

    /**
     * Only title is required; omitted filters default to null.
     */
    public fun actionProductListingFragment(
      title: String,
      categoryId: String? = null,
      brandId: String? = null,
      searchTerm: String? = null,
      subCategories: Array<Category>? = null,
    ): NavDirections = NavShopDirections.actionProductListingFragment(title, categoryId, brandId,
        searchTerm, subCategories)
  }

  private data class ActionShopTosubCategory(
    val category: Category,
  ) : NavDirections {
    override val actionId: Int = R.id.action_shop_tosub_category

    /**
     * Each read builds a new Bundle from category.
     */
    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Parcelable is checked before Serializable. If Category is neither, the exception is
        // thrown when arguments is read, not when the action is created.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
          result.putParcelable("category", this.category as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
          result.putSerializable("category", this.category as Serializable)
        } else {
          throw UnsupportedOperationException(Category::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
