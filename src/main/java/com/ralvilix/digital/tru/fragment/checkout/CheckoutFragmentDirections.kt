/*
 * Builds the navigation directions used to leave the checkout screen. Two private data classes
 * pack an order or a card, plus extra strings, into a Bundle under fixed keys and pair it with an
 * action id. The companion's factories return them typed as NavDirections, and the shared actions
 * just forward to NavCheckoutDirections. A caller hands the result to navigation, which reads
 * actionId and arguments.
 */
package com.ralvilix.digital.tru.fragment.checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavCheckoutDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import java.io.Serializable

class CheckoutFragmentDirections private constructor() {
  private data class ActionOrderConfirmationFragment(
    public val order: Order,
    public val hdMessage: String?
  ) : NavDirections {
    /**
     * A getter, so each read builds a fresh Bundle from the current fields.
     */
    public override val arguments: Bundle get() {
      val result = Bundle()
      // The type check runs when arguments are read, not at construction, and Parcelable is tried
      // before Serializable; a type with neither makes this getter throw
      // UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
        result.putParcelable("order", this.order as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
        result.putSerializable("order", this.order as Serializable)
      } else {
        throw UnsupportedOperationException(Order::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null message is still written, as a null value under the key.
      result.putString("hdMessage", this.hdMessage)
      return result
    }

    public override val actionId: Int = R.id.action_orderConfirmationFragment
  }

  private data class ActionCheckoutToSecureCardFragment(
    public val card: Card,
    public val orderId: String,
    public val hdMessage: String?
  ) : NavDirections {
    public override val arguments: Bundle get() {
      val result = Bundle()
      // Same Parcelable-then-Serializable order as for the order argument, with the same exception
      // when neither applies.
      if (Parcelable::class.java.isAssignableFrom(Card::class.java)) {
        result.putParcelable("card", this.card as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Card::class.java)) {
        result.putSerializable("card", this.card as Serializable)
      } else {
        throw UnsupportedOperationException(Card::class.java.getName() +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // orderId is non-null, so this key always carries a string.
      result.putString("orderId", this.orderId)
      result.putString("hdMessage", this.hdMessage)
      return result
    }

    public override val actionId: Int = R.id.action_checkout_to_secureCardFragment
  }

  /**
   * Factories return the NavDirections interface, so the private classes never leak to callers.
   */
  public companion object {
    public fun actionOrderConfirmationFragment(order: Order, hdMessage: String?): NavDirections =
        ActionOrderConfirmationFragment(order, hdMessage)

    public fun actionCheckoutToSecureCardFragment(
      card: Card,
      orderId: String,
      hdMessage: String?
    ): NavDirections = ActionCheckoutToSecureCardFragment(card, orderId, hdMessage)

    /**
     * These delegate unchanged, so checkout reuses the shared graph's arguments and action ids.
     */
    public fun actionOrderConfirmToMap(store: Store): NavDirections =
        NavCheckoutDirections.actionOrderConfirmToMap(store)

    public fun actionShowError(error: Error): NavDirections =
        NavCheckoutDirections.actionShowError(error)

    public fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavCheckoutDirections.actionListDialog(listDialogModel)

    public fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavCheckoutDirections.actionOpenBrowser(staticLink)

    public fun actionOpenAddressForm(address: Address?): NavDirections =
        NavCheckoutDirections.actionOpenAddressForm(address)
  }
}
