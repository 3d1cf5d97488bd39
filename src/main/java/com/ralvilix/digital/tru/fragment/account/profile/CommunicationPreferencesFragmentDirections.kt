/*
 * Supplies navigation actions for the communication preferences screen, each built by handing its
 * argument straight to the matching NavAccountDirections factory and returned as NavDirections.
 */
package com.ralvilix.digital.tru.fragment.account.profile

import androidx.navigation.NavDirections

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

/**
 * The private constructor blocks instances, so callers reach these actions only through the
 * companion object.
 */
class CommunicationPreferencesFragmentDirections private constructor() {
    companion object {
        fun actionOrderDetailToMap(store: Store): NavDirections =
            NavAccountDirections.actionOrderDetailToMap(store)

        fun actionShowError(error: Error): NavDirections = NavAccountDirections.actionShowError(error)

        fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
            NavAccountDirections.actionListDialog(listDialogModel)

        fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
            NavAccountDirections.actionOpenBrowser(staticLink)

        /**
         * A null address is passed through unchanged to the shared factory.
         */
        fun actionOpenAddressForm(address: Address?): NavDirections =
            NavAccountDirections.actionOpenAddressForm(address)
    }
}
