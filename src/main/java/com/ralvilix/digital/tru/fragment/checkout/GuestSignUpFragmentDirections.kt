/*
 * Supplies the navigation directions the guest sign-up screen can use. One direction goes to
 * checkout by action id alone, and five forward unchanged to NavCheckoutDirections, so those
 * shared checkout actions are defined in one place. None of the methods keeps state, and each call
 * builds a new NavDirections value.
 */
package com.ralvilix.digital.tru.fragment.checkout

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavCheckoutDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

/**
 * The private constructor means the class is never instantiated; its companion functions are its
 * only members.
 */
class GuestSignUpFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections holds just the action id and an empty argument bundle, so checkout
     * opens from here with no arguments.
     */
    fun actionSignUpToCheckout(): NavDirections = ActionOnlyNavDirections(R.id.action_signUp_to_checkout)

    fun actionOrderConfirmToMap(store: Store): NavDirections = NavCheckoutDirections.actionOrderConfirmToMap(store)

    fun actionShowError(error: Error): NavDirections = NavCheckoutDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavCheckoutDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavCheckoutDirections.actionOpenBrowser(staticLink)

    /**
     * The address may be null and is passed through unchanged, so the null case is handled by
     * NavCheckoutDirections.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections =
        NavCheckoutDirections.actionOpenAddressForm(address)
  }
}
