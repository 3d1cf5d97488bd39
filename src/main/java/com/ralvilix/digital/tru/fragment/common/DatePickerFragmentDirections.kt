/*
 * Exposes navigation actions that can be used from the date picker screen. Every function here
 * only forwards its argument to the matching function of NavAccountDirections and returns that
 * NavDirections. The private constructor means the class is never instantiated, so callers go
 * through the companion functions.
 */
package com.ralvilix.digital.tru.fragment.common

import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections

/**
 * Silences warnings for actions that no caller in this module references.
 */
@Suppress("unused")
class DatePickerFragmentDirections private constructor() {
  companion object {
    public fun actionOrderDetailToMap(store: Store): NavDirections =
        NavAccountDirections.actionOrderDetailToMap(store)

    public fun actionShowError(error: Error): NavDirections =
        NavAccountDirections.actionShowError(error)

    public fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavAccountDirections.actionListDialog(listDialogModel)

    public fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavAccountDirections.actionOpenBrowser(staticLink)

    /**
     * A null address is forwarded as is, so handling null is left to the target form.
     */
    public fun actionOpenAddressForm(address: Address?): NavDirections =
        NavAccountDirections.actionOpenAddressForm(address)
  }
}
