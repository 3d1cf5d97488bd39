/*
 * Gives this fragment its own navigation entry points by forwarding each action to the matching
 * one in NavAccountDirections, so the destination and arguments are defined in one place.
 */
package com.ralvilix.digital.tru.fragment.common

import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections

/**
 * Only the companion functions are used; the private constructor prevents instances.
 */
class StoreLocatorFragmentDirections private constructor() {
  companion object {
    fun actionOrderDetailToMap(store: Store): NavDirections = NavAccountDirections.actionOrderDetailToMap(store)

    fun actionShowError(error: Error): NavDirections = NavAccountDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections = NavAccountDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections = NavAccountDirections.actionOpenBrowser(staticLink)

    /**
     * The address may be null and is forwarded as is.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections = NavAccountDirections.actionOpenAddressForm(address)
  }
}
