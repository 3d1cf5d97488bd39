/*
 * Supplies the two navigation actions of the product details graph: showing an Error, and opening
 * a list dialog built from a ListDialogModel. Each action is a private data class pairing an
 * action id with one argument. The companion's factory methods are the only way to create them,
 * and they return the plain NavDirections interface.
 */
package com.ralvilix.digital.tru

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import java.io.Serializable

class NavProductDetailsDirections private constructor() {
  private data class ActionShowError(
    val error: Error
  ) : NavDirections {
    override val actionId: Int = R.id.action_showError

    /**
     * Each read builds a new Bundle with the Error under "error", as Parcelable when its class
     * implements that, otherwise as Serializable. A class implementing neither makes this getter
     * throw UnsupportedOperationException.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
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

  private data class ActionListDialog(
    val listDialogModel: ListDialogModel
  ) : NavDirections {
    override val actionId: Int = R.id.action_listDialog

    /**
     * Same packing rule as ActionShowError, under the key "listDialogModel". As data classes, two
     * actions holding equal models compare equal.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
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

  companion object {
    fun actionShowError(error: Error): NavDirections = ActionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        ActionListDialog(listDialogModel)
  }
}
