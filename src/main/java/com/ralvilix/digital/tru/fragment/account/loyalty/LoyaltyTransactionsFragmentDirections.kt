/*
 * Navigation directions for the loyalty transactions screen. The constructor is private, so
 * callers use only the companion functions. Only the linking action is defined here; every other
 * function forwards its argument to the matching NavAccountDirections action and returns that
 * result.
 */
package com.ralvilix.digital.tru.fragment.account.loyalty

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

class LoyaltyTransactionsFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries no arguments, so the linking screen opens with none.
     */
    fun actionLoyaltyTransactionsFragmentToLoyaltyLinkingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_loyaltyTransactionsFragment_to_loyaltyLinkingFragment)

    fun actionOrderDetailToMap(store: Store): NavDirections = NavAccountDirections.actionOrderDetailToMap(store)

    fun actionShowError(error: Error): NavDirections = NavAccountDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavAccountDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavAccountDirections.actionOpenBrowser(staticLink)

    /**
     * A null address is forwarded as-is.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections =
        NavAccountDirections.actionOpenAddressForm(address)
  }
}
