/*
 * Builds navigation requests for three checkout actions: opening an address form, a list dialog
 * and an error display. Each request pairs a fixed action id with a Bundle holding one argument
 * under a fixed key. The class cannot be instantiated, so callers get requests only through the
 * companion factories. Those factories return the NavDirections interface, which keeps the private
 * request types hidden.
 */
package com.ralvilix.digital.tru

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

import java.io.Serializable

class NavCheckoutChildDirections private constructor() {
  /**
   * As a data class, two requests with equal addresses compare equal, and the address may be null.
   */
  private data class ActionOpenAddressForm(
    val address: Address?
  ) : NavDirections {
    override val actionId: Int = R.id.action_openAddressForm

    /**
     * A fresh Bundle is built on every read. The type check tests the Address class, not the
     * value, so a null address takes the same branch and is stored as a null entry under
     * "address".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
          result.putParcelable("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
          result.putSerializable("address", this.address as Serializable?)
        } else {
          // This is thrown only when arguments is read, not when the request is created.
          throw UnsupportedOperationException(Address::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionListDialog(
    val listDialogModel: ListDialogModel
  ) : NavDirections {
    override val actionId: Int = R.id.action_listDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ListDialogModel::class.java)) {
          result.putParcelable("listDialogModel", this.listDialogModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ListDialogModel::class.java)) {
          result.putSerializable("listDialogModel", this.listDialogModel as Serializable)
        } else {
          throw UnsupportedOperationException(ListDialogModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionShowError(
    val error: Error
  ) : NavDirections {
    override val actionId: Int = R.id.action_showError

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Error::class.java)) {
          result.putParcelable("error", this.error as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Error::class.java)) {
          result.putSerializable("error", this.error as Serializable)
        } else {
          throw UnsupportedOperationException(Error::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Passing null is allowed and gives a request whose Bundle carries a null address.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections = ActionOpenAddressForm(address)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        ActionListDialog(listDialogModel)

    fun actionShowError(error: Error): NavDirections = ActionShowError(error)
  }
}
