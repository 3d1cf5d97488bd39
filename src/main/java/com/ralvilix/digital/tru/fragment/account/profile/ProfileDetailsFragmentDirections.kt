/*
 * Builds navigation actions for the profile details screen. The date picker action is built here
 * and carries the date of birth string, while every other factory hands its argument to
 * NavAccountDirections and returns NavDirections.
 */
package com.ralvilix.digital.tru.fragment.account.profile

import android.os.Bundle

import androidx.navigation.NavDirections

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

class ProfileDetailsFragmentDirections private constructor() {
    private data class ActionProfileDetailsFragmentToDatePicker(val dob: kotlin.String) :
        NavDirections {
        override val actionId = R.id.action_profileDetailsFragment_to_datePicker

        /**
         * Builds a fresh Bundle on every read, so changes to one returned Bundle do not reach the
         * next.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The value is stored under the key "dob", and code reading this Bundle must use
                // the same key.
                result.putString("dob", this.dob)
                return result
            }
    }

    companion object {
        /**
         * Returned as NavDirections so the private class type stays hidden from callers.
         */
        fun actionProfileDetailsFragmentToDatePicker(dob: String): NavDirections =
            ActionProfileDetailsFragmentToDatePicker(dob)

        fun actionOrderDetailToMap(store: Store): NavDirections =
            NavAccountDirections.actionOrderDetailToMap(store)

        fun actionShowError(error: Error): NavDirections = NavAccountDirections.actionShowError(error)

        fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
            NavAccountDirections.actionListDialog(listDialogModel)

        fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
            NavAccountDirections.actionOpenBrowser(staticLink)

        fun actionOpenAddressForm(address: Address?): NavDirections =
            NavAccountDirections.actionOpenAddressForm(address)
    }
}
