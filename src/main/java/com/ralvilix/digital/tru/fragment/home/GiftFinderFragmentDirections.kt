/*
 * Builds the navigation actions that leave the gift finder. A private data class stores the
 * results-screen arguments and writes them into a Bundle under fixed keys. The companion's
 * factories hand that class out as NavDirections, and the other factories pass straight through to
 * NavHomeDirections.
 */
package com.ralvilix.digital.tru.fragment.home

import android.os.Bundle

import androidx.navigation.NavDirections

import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.digital.tru.NavHomeDirections
import com.ralvilix.digital.tru.R

class GiftFinderFragmentDirections private constructor() {
  private data class ActionGiftFinderToPLP(
    val title: String,
    val isFromGiftFinder: Boolean = false,
    val age: String? = null,
    val price: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_gift_finder_to_PLP

    /**
     * Builds a new Bundle on each read; a missing age or price is stored as a null string, and the
     * keys must match the names the destination reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        result.putBoolean("isFromGiftFinder", this.isFromGiftFinder)
        result.putString("age", this.age)
        result.putString("price", this.price)
        return result
      }
  }

  companion object {
    fun actionOpenBrowser(staticLink: StaticLink) =
        NavHomeDirections.actionOpenBrowser(staticLink)

    fun actionOpenStoreLocator() = NavHomeDirections.actionOpenStoreLocator()

    /**
     * The only way to create this action from outside, because the data class is private; its
     * defaults match the class's defaults.
     */
    fun actionGiftFinderToPLP(
      title: String,
      isFromGiftFinder: Boolean = false,
      age: String? = null,
      price: String? = null
    ): NavDirections =
        ActionGiftFinderToPLP(
      title = title,
      isFromGiftFinder = isFromGiftFinder,
      age = age,
      price = price
    )
  }
}
