/*
 * Builds the NavDirections used to leave the card form screen. The first action goes to the
 * address form through a destination-specific action id. The other actions hand their arguments
 * unchanged to NavAccountDirections, so the shared account-graph actions can be reached from this
 * screen with the same parameter types. The class only has a private constructor, so callers use
 * the companion functions.
 */
package com.ralvilix.digital.tru.fragment.account.card

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

public class CardFormFragmentDirections private constructor() {
  public companion object {
    /**
     * Carries no arguments, so ActionOnlyNavDirections needs only the action id from R.
     */
    public fun actionCardFormFragmentToAddressFormFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_cardFormFragment_to_addressFormFragment)

    public fun actionOrderDetailToMap(store: Store):
        NavDirections = NavAccountDirections.actionOrderDetailToMap(store)

    public fun actionShowError(error: Error):
        NavDirections = NavAccountDirections.actionShowError(error)

    public fun actionListDialog(listDialogModel: ListDialogModel):
        NavDirections = NavAccountDirections.actionListDialog(listDialogModel)

    public fun actionOpenBrowser(staticLink: StaticLink):
        NavDirections = NavAccountDirections.actionOpenBrowser(staticLink)

    /**
     * A null address is passed on as is; what null means is decided by NavAccountDirections.
     */
    public fun actionOpenAddressForm(address: Address?):
        NavDirections = NavAccountDirections.actionOpenAddressForm(address)
  }
}
