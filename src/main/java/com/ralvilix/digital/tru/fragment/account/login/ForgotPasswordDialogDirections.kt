/*
 * Lists the navigation actions reachable from the forgot-password dialog. Each function passes its
 * argument to the function of the same name in NavAccountDirections and returns that NavDirections
 * unchanged, so argument packing and destination ids live there. The private constructor leaves
 * the companion functions as the only way in.
 */
package com.ralvilix.digital.tru.fragment.account.login

import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

class ForgotPasswordDialogDirections private constructor() {
  companion object {
    fun actionOrderDetailToMap(store: Store): NavDirections =
        NavAccountDirections.actionOrderDetailToMap(store)

    fun actionShowError(error: com.ralvilix.core.presentation.common.model.Error): NavDirections =
        NavAccountDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavAccountDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavAccountDirections.actionOpenBrowser(staticLink)

    /**
     * The address may be null and is passed on as given.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections =
        NavAccountDirections.actionOpenAddressForm(address)
  }
}
