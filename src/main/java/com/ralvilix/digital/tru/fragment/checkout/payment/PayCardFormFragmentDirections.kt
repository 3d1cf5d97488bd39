/*
 * Gives the card payment form its navigation actions. Each one only forwards to the action of the
 * same name in NavCheckoutDirections, so the form reuses the checkout graph's error, list dialog,
 * browser, map and address form routes.
 */
package com.ralvilix.digital.tru.fragment.checkout.payment

import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavCheckoutDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

/**
 * The private constructor leaves only the companion functions to call.
 */
class PayCardFormFragmentDirections private constructor() {
    companion object {
        fun actionOrderConfirmToMap(store: Store): NavDirections =
            NavCheckoutDirections.actionOrderConfirmToMap(store)

        fun actionShowError(error: Error): NavDirections =
            NavCheckoutDirections.actionShowError(error)

        fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
            NavCheckoutDirections.actionListDialog(listDialogModel)

        fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
            NavCheckoutDirections.actionOpenBrowser(staticLink)

        /**
         * A null address is passed on unchanged.
         */
        fun actionOpenAddressForm(address: Address?): NavDirections =
            NavCheckoutDirections.actionOpenAddressForm(address)
    }
}
