/*
 * Gives the address form dialog its two outgoing actions, a list dialog and an error screen, both
 * built by NavAddressFormDirections rather than the account graph's builder.
 */
package com.ralvilix.digital.tru.fragment.account.address

import androidx.navigation.NavDirections

import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAddressFormDirections
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

class AddressFormDialogDirections private constructor() {

  companion object {

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections = NavAddressFormDirections.actionListDialog(listDialogModel)

    fun actionShowError(error: Error): NavDirections = NavAddressFormDirections.actionShowError(error)
  }
}
