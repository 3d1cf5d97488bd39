/*
 * Builds the navigation actions that leave the product detail screen. Three private direction
 * classes each pair an action id with a bundle of arguments. The more-about actions carry only an
 * id, and the error and list dialog actions come from the graph-wide NavProductDetailsDirections.
 */
package com.ralvilix.digital.tru.fragment.shop.product

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavProductDetailsDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

class ProductDetailFragmentDirections private constructor() {
  /**
   * Being data classes, two directions with equal arguments compare equal.
   */
  private data class ActionProductDetailFragmentToDescriptionDialog(
    val title: String,
    val description: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_productDetailFragment_to_descriptionDialog

    /**
     * A getter, so each read builds a new Bundle from the current fields.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // Keys as DescriptionDialogArgs reads them.
      result.putString("title", this.title)
      result.putString("description", this.description)
      return result
    }
  }

  /**
   * stockCount is passed through as given; no range is checked here.
   */
  private data class ActionPdpToQuantitySelector(
    val stockCount: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_pdp_to_quantity_selector

    override val arguments: Bundle get() {
      val result = Bundle()
      // The key must match ProductQuantitySelectorArgs.
      result.putInt("stockCount", this.stockCount)
      return result
    }
  }

  private data class ActionProductDetailFragmentToProductInStoreFragment(
    val productId: String,
    val skuId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_productDetailFragment_to_productInStoreFragment

    /**
     * Both ids are stored as strings as given, with no check for empty text.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("productId", this.productId)
      result.putString("skuId", this.skuId)
      return result
    }
  }

  /**
   * The only way to get these directions, since the classes are private and are returned as
   * NavDirections.
   */
  companion object {
    fun actionProductDetailFragmentToDescriptionDialog(title: String, description: String):
        NavDirections = ActionProductDetailFragmentToDescriptionDialog(title, description)

    fun actionPdpToQuantitySelector(stockCount: Int): NavDirections =
        ActionPdpToQuantitySelector(stockCount)

    fun actionProductDetailFragmentToProductInStoreFragment(productId: String, skuId: String):
        NavDirections = ActionProductDetailFragmentToProductInStoreFragment(productId, skuId)

    /**
     * The "more about" screens take no arguments, only the action id.
     */
    fun actionPdpToMoreAboutInstall(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pdp_to_more_about_install)

    fun actionPdpToMoreAboutWarranty(): NavDirections =
        ActionOnlyNavDirections(R.id.action_pdp_to_more_about_warranty)

    /**
     * Delegated, so this screen uses the same error action id as the rest of its graph.
     */
    fun actionShowError(error: Error): NavDirections =
        NavProductDetailsDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavProductDetailsDirections.actionListDialog(listDialogModel)
  }
}
