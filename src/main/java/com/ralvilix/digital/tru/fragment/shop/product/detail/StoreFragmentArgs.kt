/*
 * Converts the store screen's single required store argument between a Bundle and a typed object,
 * using the key "store". The storage form depends on which interface Store implements, checked by
 * reflection each time. Parcelable wins over Serializable, and the read side accepts either form.
 * A Store implementing neither makes both directions throw. A missing or null entry makes
 * fromBundle throw, so a constructed instance always holds a non-null store.
 */
package com.ralvilix.digital.tru.fragment.shop.product.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.city.store.model.Store
import java.io.Serializable

data class StoreFragmentArgs(
  val store: Store
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // For example, a Store that is only Serializable fails this check and is written by
    // putSerializable.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): StoreFragmentArgs {
      // This must happen before get so that unparcelling can find the Store class.
      bundle.classLoader = StoreFragmentArgs::class.java.classLoader
      val __store : Store?
      if (bundle.containsKey("store")) {
        if (Parcelable::class.java.isAssignableFrom(Store::class.java) ||
            Serializable::class.java.isAssignableFrom(Store::class.java)) {
          __store = bundle.get("store") as Store?
        } else {
          throw UnsupportedOperationException(Store::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key mapped to null is rejected separately from an absent key, with its own
        // message.
        if (__store == null) {
          throw IllegalArgumentException("Argument \"store\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"store\" is missing and does not have an android:defaultValue")
      }
      return StoreFragmentArgs(__store)
    }
  }
}
