/*
 * Holds the address form dialog's single nullable address argument and converts it to and from a
 * Bundle under the key "address". toBundle chooses putParcelable or putSerializable by checking at
 * run time which interface Address implements. fromBundle makes the same check and reads the value
 * back.
 */
package com.ralvilix.digital.tru.fragment.account.address

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.ralvilix.core.domain.account.address.model.Address

import java.io.Serializable

data class AddressFormDialogArgs(
    val address: Address?,
) : NavArgs {

  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both is stored as Parcelable. A null
    // address is stored as well, so the key is always written.
    if (Parcelable::class.java.isAssignableFrom(Address::class.java)) {
      result.putParcelable("address", this.address as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(Address::class.java)) {
      result.putSerializable("address", this.address as Serializable?)
    } else {
      throw UnsupportedOperationException(Address::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AddressFormDialogArgs {
      // Lets Address be unparcelled with this class's class loader.
      bundle.classLoader = AddressFormDialogArgs::class.java.classLoader
      val __address : Address?
      if (bundle.containsKey("address")) {
        if (Parcelable::class.java.isAssignableFrom(Address::class.java) ||
            Serializable::class.java.isAssignableFrom(Address::class.java)) {
          // bundle.get returns whichever form was stored, so one cast covers both the Parcelable
          // and the Serializable case.
          __address = bundle.get("address") as Address?
        } else {
          throw UnsupportedOperationException(Address::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue")
      }
      return AddressFormDialogArgs(__address)
    }
  }
}
