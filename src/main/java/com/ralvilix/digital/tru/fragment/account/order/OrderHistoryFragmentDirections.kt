/*
 * Builds the navigation actions that leave the order history screen. Only the order detail action
 * is defined here; the other companion functions pass their calls on to NavAccountDirections, so
 * account-graph actions can also be reached from this screen. The private constructor leaves the
 * companion functions as the only entry points, and each returns a NavDirections for
 * NavController.navigate, which reads its actionId and arguments.
 */
package com.ralvilix.digital.tru.fragment.account.order

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import java.io.Serializable

class OrderHistoryFragmentDirections private constructor() {
  /**
   * As a data class, two directions made for equal orders compare equal.
   */
  private data class ActionOrderHistoryFragmentToOrderDetailFragment(
    val order: Order
  ) : NavDirections {
    /**
     * This id must match the action declared in the navigation graph, or navigate fails to resolve
     * it.
     */
    override val actionId: Int = R.id.action_orderHistoryFragment_to_orderDetailFragment

    /**
     * A new Bundle is built on each read, under the key "order", which must match the argument
     * name declared for this action.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is checked first, so a type that implements both interfaces is stored with
      // putParcelable. A type that implements neither throws when the arguments are read, which
      // happens during navigation rather than when the directions are created.
      if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
        result.putParcelable("order", this.order as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
        result.putSerializable("order", this.order as Serializable)
      } else {
        throw UnsupportedOperationException(Order::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionOrderHistoryFragmentToOrderDetailFragment(order: Order): NavDirections =
        ActionOrderHistoryFragmentToOrderDetailFragment(order)

    /**
     * These actions come from the account graph, so the ids and argument rules are the ones
     * NavAccountDirections defines.
     */
    fun actionOrderDetailToMap(store: Store): NavDirections =
        NavAccountDirections.actionOrderDetailToMap(store)

    fun actionShowError(error: Error): NavDirections =
        NavAccountDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavAccountDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavAccountDirections.actionOpenBrowser(staticLink)

    fun actionOpenAddressForm(address: Address?): NavDirections =
        NavAccountDirections.actionOpenAddressForm(address)
  }
}
