/*
 * Builds the NavDirections used to leave the saved cards screen. The first action goes to the card
 * form through its own action id. The remaining actions forward their arguments to
 * NavAccountDirections, so the common account-graph destinations keep the same signatures on every
 * screen. With only a private constructor, callers use the companion functions, as
 * SavedCardsFragment does when it opens the form.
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

public class SavedCardsFragmentDirections private constructor() {
  public companion object {
    /**
     * Takes no arguments; the card form opens through this action id alone.
     */
    public fun actionSavedCardsFragmentToCardFormFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_savedCardsFragment_to_cardFormFragment)

    public fun actionOrderDetailToMap(store: Store):
        NavDirections = NavAccountDirections.actionOrderDetailToMap(store)

    public fun actionShowError(error: Error):
        NavDirections = NavAccountDirections.actionShowError(error)

    public fun actionListDialog(listDialogModel: ListDialogModel):
        NavDirections = NavAccountDirections.actionListDialog(listDialogModel)

    public fun actionOpenBrowser(staticLink: StaticLink):
        NavDirections = NavAccountDirections.actionOpenBrowser(staticLink)

    /**
     * A nullable address is forwarded unchanged to the shared account action.
     */
    public fun actionOpenAddressForm(address: Address?):
        NavDirections = NavAccountDirections.actionOpenAddressForm(address)
  }
}
