/*
 * Builds navigation requests for the checkout flow's outgoing actions: showing a store on a map,
 * showing an error, opening a list dialog, opening a browser for a static link and opening an
 * address form. Each private request type holds one value. When its arguments are read, it copies
 * that value into a new Bundle under a fixed key. It uses the Parcelable path if the declared
 * class implements Parcelable and the Serializable path otherwise, and a class implementing
 * neither makes the read throw. Callers reach these types only through the companion factories.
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

/**
 * The private constructor leaves the companion as the only entry point.
 */
class NavCheckoutDirections private constructor() {
  private data class ActionOrderConfirmToMap(
    val store: Store
  ) : NavDirections {
    override val actionId: Int = R.id.action_orderConfirm_to_Map

    /**
     * Parcelable is tested first, so a Store implementing both interfaces is written with
     * putParcelable. The key "store" is the name under which the value can be read back from the
     * Bundle.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Store::class.java)) {
          result.putParcelable("store", this.store as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Store::class.java)) {
          result.putSerializable("store", this.store as Serializable)
        } else {
          throw UnsupportedOperationException(Store::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionShowError(
    val error: Error
  ) : NavDirections {
    /**
     * ActionShowError and ActionOpenAddressForm use the same action ids and keys as their
     * counterparts in NavCheckoutChildDirections, so both produce matching Bundles for the same
     * value.
     */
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

  private data class ActionOpenBrowser(
    val staticLink: StaticLink
  ) : NavDirections {
    override val actionId: Int = R.id.action_openBrowser

    /**
     * For example, if StaticLink implemented only Serializable, the first check would fail and the
     * link would be stored with putSerializable under "staticLink".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(StaticLink::class.java)) {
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

  private data class ActionOpenAddressForm(
    val address: Address?
  ) : NavDirections {
    override val actionId: Int = R.id.action_openAddressForm

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
          // The nullable cast lets a null address pass through, while the other requests cast to
          // non-null types.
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

  companion object {
    /**
     * Each call returns a new request object, and equal stores give requests that compare equal.
     */
    fun actionOrderConfirmToMap(store: Store): NavDirections = ActionOrderConfirmToMap(store)

    fun actionShowError(error: Error): NavDirections = ActionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        ActionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections = ActionOpenBrowser(staticLink)

    /**
     * This factory accepts null, unlike the other four factories.
     */
    fun actionOpenAddressForm(address: Address?): NavDirections = ActionOpenAddressForm(address)
  }
}
