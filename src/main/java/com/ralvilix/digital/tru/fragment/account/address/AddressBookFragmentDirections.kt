/*
 * Exposes the global actions of the account navigation graph to the address book screen. Each one
 * forwards its argument unchanged to NavAccountDirections, and no actions of its own are defined.
 */
package com.ralvilix.digital.tru.fragment.account.address

import androidx.navigation.NavDirections

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

class AddressBookFragmentDirections private constructor() {

  companion object {

    fun actionOrderDetailToMap(store: Store): NavDirections = NavAccountDirections.actionOrderDetailToMap(store)

    fun actionShowError(error: Error): NavDirections = NavAccountDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections = NavAccountDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections = NavAccountDirections.actionOpenBrowser(staticLink)

    /**
     * Null is passed through, as in MyAccountFragmentDirections.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections = NavAccountDirections.actionOpenAddressForm(address)
  }
}
