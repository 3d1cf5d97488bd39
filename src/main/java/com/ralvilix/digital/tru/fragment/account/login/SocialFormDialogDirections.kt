/*
 * Lists the navigation actions reachable from the social form dialog, each delegating to
 * NavAccountDirections so these shared account destinations get the same directions as elsewhere.
 * Unlike SignUpFragmentDirections, it has no action of its own, since after confirming, the dialog
 * only navigates up.
 */
package com.ralvilix.digital.tru.fragment.account.login

import androidx.navigation.NavDirections

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

/**
 * The private constructor leaves only the companion functions usable.
 */
public class SocialFormDialogDirections private constructor() {
  public companion object {
    public fun actionShowError(error: Error): NavDirections = NavAccountDirections.actionShowError(error)

    public fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavAccountDirections.actionListDialog(listDialogModel)

    public fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavAccountDirections.actionOpenBrowser(staticLink)

    public fun actionOrderDetailToMap(store: Store): NavDirections =
        NavAccountDirections.actionOrderDetailToMap(store)

    public fun actionOpenAddressForm(address: Address?): NavDirections =
        NavAccountDirections.actionOpenAddressForm(address)
  }
}
