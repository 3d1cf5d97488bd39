/*
 * Supplies the navigation directions the order confirmation screen can use. Every method forwards
 * unchanged to NavCheckoutDirections, so these actions share their ids and arguments with the
 * other checkout screens. Unlike the guest sign-up directions, this set has no action back to
 * checkout.
 */
package com.ralvilix.digital.tru.fragment.checkout.confirmation

import androidx.navigation.NavDirections

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavCheckoutDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

/**
 * The class is never instantiated; callers use only the companion functions.
 */
class OrderConfirmationFragmentDirections private constructor() {
  companion object {
    fun actionOrderConfirmToMap(store: Store): NavDirections = NavCheckoutDirections.actionOrderConfirmToMap(store)

    fun actionShowError(error: Error): NavDirections = NavCheckoutDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavCheckoutDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavCheckoutDirections.actionOpenBrowser(staticLink)

    /**
     * The address is passed through nullable as received.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections =
        NavCheckoutDirections.actionOpenAddressForm(address)
  }
}
