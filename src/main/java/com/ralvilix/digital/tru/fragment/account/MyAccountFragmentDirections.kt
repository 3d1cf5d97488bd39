/*
 * Builds the NavDirections that the account screen hands to a NavController to move elsewhere.
 * Actions without arguments wrap a resource id in ActionOnlyNavDirections. Actions that carry a
 * store, error, dialog model, link or address forward to NavAccountDirections, which keeps their
 * argument packing in one place. The private constructor leaves the companion functions as the
 * only way in.
 */
package com.ralvilix.digital.tru.fragment.account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

class MyAccountFragmentDirections private constructor() {

  companion object {

    /**
     * ActionOnlyNavDirections carries only the action id and empty arguments, so where sign-out
     * leads is decided by that action in the navigation graph.
     */
    fun actionSignOut(): NavDirections = ActionOnlyNavDirections(R.id.action_signOut)

    fun actionMyAccountFragmentToLoyaltyTransactionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myAccountFragment_to_loyaltyTransactionsFragment)

    @Suppress("unused")
    fun actionMyAccountFragmentToLoyaltyLinkingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myAccountFragment_to_loyaltyLinkingFragment)

    fun actionMyAccountFragmentToProfileDetailsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myAccountFragment_to_profileDetailsFragment)

    fun actionMyAccountFragmentToAddressBookFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myAccountFragment_to_addressBookFragment)

    fun actionMyAccountFragmentToChangePasswordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myAccountFragment_to_changePasswordFragment)

    @Suppress("unused")
    fun actionMyAccountFragmentToSavedCardsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myAccountFragment_to_savedCardsFragment)

    fun actionMyAccountFragmentToOrderHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myAccountFragment_to_orderHistoryFragment)

    fun actionMyAccountFragmentToStoreLocatorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myAccountFragment_to_storeLocatorFragment)

    fun actionMyAccountFragmentToCommunicationPreferencesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_myAccountFragment_to_communicationPreferencesFragment)

    /**
     * From here down, each function forwards to NavAccountDirections. The same global action built
     * from any screen in that graph therefore gives identical directions.
     */
    fun actionOrderDetailToMap(store: Store): NavDirections = NavAccountDirections.actionOrderDetailToMap(store)

    fun actionShowError(error: Error): NavDirections = NavAccountDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections = NavAccountDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections = NavAccountDirections.actionOpenBrowser(staticLink)

    /**
     * Null is accepted and passed on as is, matching the nullable address that
     * AddressFormDialogArgs writes and reads back.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections = NavAccountDirections.actionOpenAddressForm(address)
  }
}
