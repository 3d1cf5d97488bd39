/*
 * Companion-only holder whose private constructor prevents instances. Each action forwards its
 * argument unchanged to the matching NavAccountDirections action, so this screen can use the
 * account graph's shared navigation actions under its own directions name.
 */
package com.ralvilix.digital.tru.fragment.account.profile

import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

class ChangePasswordFragmentDirections private constructor() {
  companion object {
    fun actionOrderDetailToMap(store: Store): NavDirections =
        NavAccountDirections.actionOrderDetailToMap(store)

    fun actionShowError(error: Error): NavDirections = NavAccountDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavAccountDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavAccountDirections.actionOpenBrowser(staticLink)

    /**
     * The nullable address is passed through as given; what null leads to is decided by
     * NavAccountDirections.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections =
        NavAccountDirections.actionOpenAddressForm(address)
  }
}
