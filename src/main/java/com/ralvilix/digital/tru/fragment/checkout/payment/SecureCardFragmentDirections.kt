/*
 * Builds the navigation directions available from the secure card screen, with companion factories
 * that return NavDirections objects for a caller to pass to the navigation controller. Only the
 * order confirmation route carries its own arguments, and it packs them into a Bundle each time
 * they are read. The checkout route carries no arguments. The remaining factories forward to the
 * shared checkout graph directions, so those shared actions can also be fired from this screen.
 */
package com.ralvilix.digital.tru.fragment.checkout.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavCheckoutDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import java.io.Serializable

/**
 * The private constructor keeps this class from being created outside itself, so it serves only as
 * a holder for the companion factories.
 */
class SecureCardFragmentDirections private constructor() {
    /**
     * Being a data class, two instances holding an equal order and hdMessage compare equal.
     */
    private data class ActionSecureCardFragmentToOrderConfirmation(
        val `order`: Order,
        val hdMessage: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.action_secureCardFragment_to_orderConfirmation

        /**
         * The bundle is rebuilt on every access. Order is stored as Parcelable when it implements
         * that interface and as Serializable otherwise. An Order that implements neither throws
         * UnsupportedOperationException when arguments is read, not when the directions are
         * created.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
                    result.putParcelable("order", this.`order` as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
                    result.putSerializable("order", this.`order` as Serializable)
                } else {
                    throw UnsupportedOperationException(Order::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null hdMessage is still written, so the "hdMessage" key is always present,
                // possibly with a null value.
                result.putString("hdMessage", this.hdMessage)
                return result
            }
    }

    companion object {
        fun actionSecureCardFragmentToOrderConfirmation(
            `order`: Order,
            hdMessage: String?,
        ): NavDirections = ActionSecureCardFragmentToOrderConfirmation(`order`, hdMessage)

        /**
         * This route has an empty argument bundle and carries only the action id.
         */
        fun actionSecureCardFragmentToCheckout(): NavDirections =
                ActionOnlyNavDirections(R.id.action_secureCardFragment_to_checkout)

        /**
         * This and the factories below add no logic of their own and return exactly what the
         * checkout graph directions build.
         */
        fun actionOrderConfirmToMap(store: Store): NavDirections =
                NavCheckoutDirections.actionOrderConfirmToMap(store)

        fun actionShowError(error: Error): NavDirections = NavCheckoutDirections.actionShowError(error)

        fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
                NavCheckoutDirections.actionListDialog(listDialogModel)

        fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
                NavCheckoutDirections.actionOpenBrowser(staticLink)

        fun actionOpenAddressForm(address: Address?): NavDirections =
                NavCheckoutDirections.actionOpenAddressForm(address)
    }
}
