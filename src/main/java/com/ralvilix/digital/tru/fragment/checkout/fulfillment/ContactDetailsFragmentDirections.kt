/*
 * Builds the navigation actions available from the contact details step. One action-only direction
 * leads to payment. The others delegate to the shared NavCheckoutChildDirections, so those
 * destinations stay the same across checkout steps.
 */
package com.ralvilix.digital.tru.fragment.checkout.fulfillment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavCheckoutChildDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

/**
 * The private constructor means these factories are only reached through the companion.
 */
class ContactDetailsFragmentDirections private constructor() {

    companion object {

        fun actionContinueToPay(): NavDirections =
            ActionOnlyNavDirections(R.id.action_ContinueToPay)

        /**
         * A null address is passed through unchanged to the shared address form action.
         */
        fun actionOpenAddressForm(
            address: Address?
        ): NavDirections = NavCheckoutChildDirections.actionOpenAddressForm(address)

        fun actionListDialog(
            listDialogModel: ListDialogModel
        ): NavDirections = NavCheckoutChildDirections.actionListDialog(listDialogModel)

        fun actionShowError(
            error: Error
        ): NavDirections = NavCheckoutChildDirections.actionShowError(error)
    }
}
