/*
 * Carries the Order that the order detail screen needs from navigation to the fragment: toBundle
 * writes it under the key "order", and fromBundle reads it back and checks it.
 */
package com.ralvilix.digital.tru.fragment.account.order

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.order.model.Order
import java.io.Serializable

/**
 * order is required. fromBundle throws IllegalArgumentException when the key is missing or holds
 * null.
 */
data class OrderDetailFragmentArgs(
    val order: Order,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tried before Serializable, so a type that implements both is stored as a
    // parcelable; the check runs on the class, not on the value.
    if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
      result.putParcelable("order", this.order as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
      result.putSerializable("order", this.order as Serializable)
    } else {
      // Reached only when Order implements neither interface, so every call then fails the same
      // way.
      throw UnsupportedOperationException(Order::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderDetailFragmentArgs {
      // The class loader is set so that Order can be rebuilt from this app's classes.
      bundle.setClassLoader(OrderDetailFragmentArgs::class.java.classLoader)
      val __order : Order?
      if (bundle.containsKey("order")) {
        if (Parcelable::class.java.isAssignableFrom(Order::class.java) ||
            Serializable::class.java.isAssignableFrom(Order::class.java)) {
          // A value of another type under "order" fails this cast rather than the null check
          // below.
          __order = bundle.get("order") as Order?
        } else {
          throw UnsupportedOperationException(Order::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__order == null) {
          throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
      }
      return OrderDetailFragmentArgs(__order)
    }
  }
}
