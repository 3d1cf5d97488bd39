/*
 * Builds navigation requests for the address-form screens: a list dialog and an error display.
 * Each factory returns a private data class whose arguments getter packs its single value into a
 * fresh Bundle, keyed by the argument name. The choice of Parcelable over Serializable is made
 * from the declared type.
 */
package com.ralvilix.digital.tru

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import java.io.Serializable

class NavAddressFormDirections private constructor() {
  private data class ActionListDialog(
    public val listDialogModel: ListDialogModel
  ) : NavDirections {
    public override val actionId: Int = R.id.action_listDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is always stored
        // with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(ListDialogModel::class.java)) {
          result.putParcelable("listDialogModel", this.listDialogModel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ListDialogModel::class.java)) {
          result.putSerializable("listDialogModel", this.listDialogModel as Serializable)
        } else {
          // Reached only when reading arguments, so a bad argument type surfaces at navigation
          // time.
          throw UnsupportedOperationException(ListDialogModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionShowError(
    public val error: Error
  ) : NavDirections {
    public override val actionId: Int = R.id.action_showError

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Error::class.java)) {
          // Uses the same "error" key as the account graph's error action, so one destination can
          // read either.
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

  public companion object {
    /**
     * Mirrors the account graph's list-dialog factory and yields an equal direction for an equal
     * model.
     */
    public fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        ActionListDialog(listDialogModel)

    public fun actionShowError(error: Error): NavDirections = ActionShowError(error)
  }
}
