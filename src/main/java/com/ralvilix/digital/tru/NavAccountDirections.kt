/*
 * Builds typed navigation requests for the account screens. Each companion factory wraps one
 * argument in a private data class. That class's actionId names a navigation action, and its
 * arguments getter packs the value into a new Bundle under a fixed key. Callers hand the returned
 * NavDirections to a NavController. The private constructor leaves the companion factories as the
 * only way in.
 */
package com.ralvilix.digital.tru

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import java.io.Serializable

class NavAccountDirections private constructor() {
  /**
   * As a data class, two directions that hold equal stores compare equal and hash alike.
   */
  private data class ActionOrderDetailToMap(
    public val store: Store
  ) : NavDirections {
    public override val actionId: Int = R.id.action_orderDetail_to_Map

    /**
     * The Bundle is built anew on every read, so changing one returned Bundle never affects a
     * later one.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The test is on the declared class, not the runtime object, so every call for a given
        // type takes the same branch; a type that is both Parcelable and Serializable goes through
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Store::class.java)) {
          // The key "store" must match the argument name the destination reads back, or that
          // destination finds nothing.
          result.putParcelable("store", this.store as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Store::class.java)) {
          result.putSerializable("store", this.store as Serializable)
        } else {
          // This throws when arguments is read, not when the direction is created, so a type
          // lacking both interfaces only fails at navigation time.
          throw UnsupportedOperationException(Store::class.java.name +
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
          // Stored under "error"; the same type-based choice as above decides Parcelable over
          // Serializable.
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
    public val listDialogModel: ListDialogModel
  ) : NavDirections {
    public override val actionId: Int = R.id.action_listDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(ListDialogModel::class.java)) {
          // The dialog's whole model travels in one Bundle entry keyed "listDialogModel".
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

  private data class ActionOpenBrowser(
    public val staticLink: StaticLink
  ) : NavDirections {
    public override val actionId: Int = R.id.action_openBrowser

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(StaticLink::class.java)) {
          // The link object itself is passed, so the receiving destination gets the whole
          // StaticLink, not just a string.
          result.putParcelable("staticLink", this.staticLink as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StaticLink::class.java)) {
          result.putSerializable("staticLink", this.staticLink as Serializable)
        } else {
          throw UnsupportedOperationException(StaticLink::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Address is nullable here, unlike the other arguments, so this action can be fired without an
   * address.
   */
  private data class ActionOpenAddressForm(
    public val address: Address?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_openAddressForm

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
          // A null address still takes the branch picked by the type and is stored as a null value
          // under "address", so the destination reads null back.
          result.putParcelable("address", this.address as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
          result.putSerializable("address", this.address as Serializable?)
        } else {
          throw UnsupportedOperationException(Address::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Each factory only constructs the matching private class; no Bundle exists until arguments is
     * read.
     */
    public fun actionOrderDetailToMap(store: Store): NavDirections =
        ActionOrderDetailToMap(store)

    public fun actionShowError(error: Error): NavDirections = ActionShowError(error)

    public fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        ActionListDialog(listDialogModel)

    public fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        ActionOpenBrowser(staticLink)

    public fun actionOpenAddressForm(address: Address?): NavDirections =
        ActionOpenAddressForm(address)
  }
}
