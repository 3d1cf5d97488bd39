/*
 * Forwards each action to NavAccountDirections, so this dialog reaches the shared account-graph
 * destinations without its own definitions; the private constructor leaves the companion functions
 * as the only entry point.
 */
package com.ralvilix.digital.tru.fragment.account.loyalty

import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

class LoyaltyLinkingDialogDirections private constructor() {
    companion object {
        fun actionOrderDetailToMap(store: Store): NavDirections = NavAccountDirections.actionOrderDetailToMap(store)
        fun actionShowError(error: Error): NavDirections = NavAccountDirections.actionShowError(error)
        fun actionListDialog(listDialogModel: ListDialogModel): NavDirections = NavAccountDirections.actionListDialog(listDialogModel)
        fun actionOpenBrowser(staticLink: StaticLink): NavDirections = NavAccountDirections.actionOpenBrowser(staticLink)
        /**
         * A null address is passed through unchanged.
         */
        fun actionOpenAddressForm(address: Address?): NavDirections = NavAccountDirections.actionOpenAddressForm(address)
    }
}
