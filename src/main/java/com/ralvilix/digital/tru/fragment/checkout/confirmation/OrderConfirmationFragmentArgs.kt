/*
 * Converts the order confirmation screen's two arguments between a Bundle and a typed object.
 * toBundle stores the order under "order" and the optional message under "hdMessage". fromBundle
 * reads the same keys back, so the key strings must match in both directions.
 */
package com.ralvilix.digital.tru.fragment.checkout.confirmation

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.ralvilix.core.domain.order.model.Order

import java.io.Serializable

data class OrderConfirmationFragmentArgs(
  val order: Order,
  val hdMessage: String?
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested first, so an Order that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(Order::class.java)) {
      result.putParcelable("order", this.order as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Order::class.java)) {
      result.putSerializable("order", this.order as Serializable)
    } else {
      throw UnsupportedOperationException(Order::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    // A null hdMessage still writes the key with a null value, so fromBundle's containsKey check
    // passes on the way back.
    result.putString("hdMessage", this.hdMessage)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): OrderConfirmationFragmentArgs {
      // Without the app class loader, a Parcelable Order could not be unmarshalled from the
      // bundle.
      bundle.setClassLoader(OrderConfirmationFragmentArgs::class.java.classLoader)
      val __order : Order?
      if (bundle.containsKey("order")) {
        if (Parcelable::class.java.isAssignableFrom(Order::class.java) ||
            Serializable::class.java.isAssignableFrom(Order::class.java)) {
          __order = bundle.get("order") as Order?
        } else {
          throw UnsupportedOperationException(Order::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A missing key and a present-but-null value fail with different messages; both stop
        // construction because order is non-null.
        if (__order == null) {
          throw IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"order\" is missing and does not have an android:defaultValue")
      }
      val __hdMessage : String?
      if (bundle.containsKey("hdMessage")) {
        __hdMessage = bundle.getString("hdMessage")
      } else {
        // The key must exist even though its value may be null.
        throw IllegalArgumentException("Required argument \"hdMessage\" is missing and does not have an android:defaultValue")
      }
      return OrderConfirmationFragmentArgs(__order, __hdMessage)
    }
  }
}
