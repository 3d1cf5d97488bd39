/*
 * Builds the NavDirections used to leave the feed screen. They lead to the product list with
 * arguments, to the gift finder with none, or to the browser and store locator through
 * NavHomeDirections. The private constructor leaves the companion factories as the only entry
 * points.
 */
package com.ralvilix.digital.tru.fragment.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.category.model.Category
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.digital.tru.NavHomeDirections
import com.ralvilix.digital.tru.R

class FeedFragmentDirections private constructor() {
  /**
   * Optional arguments default to null, so a caller can pass only a title.
   */
  private data class ActionFeedToPLP(
    val title: String,
    val categoryId: String? = null,
    val brandId: String? = null,
    val searchTerm: String? = null,
    val subCategories: Array<Category>? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_feed_to_PLP

    /**
     * Each read builds a new Bundle. Null values are still stored under their keys, so a
     * title-only action carries the title plus four null entries.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("title", this.title)
      result.putString("categoryId", this.categoryId)
      result.putString("brandId", this.brandId)
      result.putString("searchTerm", this.searchTerm)
      result.putParcelableArray("subCategories", this.subCategories)
      return result
    }
  }

  companion object {
    fun actionFeedToPLP(
      title: String,
      categoryId: String? = null,
      brandId: String? = null,
      searchTerm: String? = null,
      subCategories: Array<Category>? = null
    ): NavDirections =
            ActionFeedToPLP(title, categoryId, brandId, searchTerm, subCategories)

    fun actionFeedToGiftFinder(): NavDirections =
        ActionOnlyNavDirections(R.id.action_feed_to_gift_finder)

    /**
     * The action id and arguments come from NavHomeDirections, not from this class.
     */
    fun actionOpenBrowser(staticLink: StaticLink): NavDirections = NavHomeDirections.actionOpenBrowser(staticLink)

    fun actionOpenStoreLocator(): NavDirections = NavHomeDirections.actionOpenStoreLocator()
  }
}
