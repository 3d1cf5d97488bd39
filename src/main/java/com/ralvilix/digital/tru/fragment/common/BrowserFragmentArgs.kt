/*
 * Holds the single required argument of the browser screen and converts it to and from a Bundle
 * under the key "staticLink". toBundle stores it as Parcelable or Serializable depending on
 * StaticLink's type. fromBundle reads it back, rejecting a missing key or a null value with
 * IllegalArgumentException.
 */
package com.ralvilix.digital.tru.fragment.common

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.config.model.StaticLink
import java.io.Serializable

data class BrowserFragmentArgs(
    val staticLink: StaticLink,
) : NavArgs {
  /**
   * The check is made on the class, not the instance, so every call takes the same branch.
   */
  fun toBundle(): Bundle {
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BrowserFragmentArgs {
      // The class loader is set so a stored StaticLink can be rebuilt when the bundle is
      // unparceled.
      bundle.setClassLoader(BrowserFragmentArgs::class.java.classLoader)
      val __staticLink : StaticLink?
      if (bundle.containsKey("staticLink")) {
        // Either interface is accepted because bundle.get returns the stored value regardless of
        // how it was written.
        if (Parcelable::class.java.isAssignableFrom(StaticLink::class.java) ||
            Serializable::class.java.isAssignableFrom(StaticLink::class.java)) {
          __staticLink = bundle.get("staticLink") as StaticLink?
        } else {
          throw UnsupportedOperationException(StaticLink::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, keeping
        // staticLink non-null.
        if (__staticLink == null) {
          throw IllegalArgumentException("Argument \"staticLink\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"staticLink\" is missing and does not have an android:defaultValue")
      }
      return BrowserFragmentArgs(__staticLink)
    }
  }
}
