/*
 * Gives the payment method screen its navigation actions by forwarding to
 * NavCheckoutChildDirections. Only the address form, list dialog and error routes are offered.
 */
package com.ralvilix.digital.tru.fragment.checkout.payment

import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavCheckoutChildDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

/**
 * Cannot be created; callers use the companion functions and pass the returned NavDirections to
 * navigation.
 */
class PaymentMethodFragmentDirections private constructor() {
    companion object {
        fun actionOpenAddressForm(address: Address?): NavDirections =
            NavCheckoutChildDirections.actionOpenAddressForm(address)

        fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
            NavCheckoutChildDirections.actionListDialog(listDialogModel)

        fun actionShowError(error: Error): NavDirections =
            NavCheckoutChildDirections.actionShowError(error)
    }
}
