/*
 * Carries the single required Error argument of the confirmation dialog between a navigation
 * Bundle and a typed object. toBundle stores it under the "error" key, and fromBundle reads it
 * back from that same key. Both pick Parcelable or Serializable by checking at run time which
 * interface Error implements. fromBundle throws if the key is absent or holds null.
 */
package com.ralvilix.digital.tru.fragment.common

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.presentation.common.model.Error
import java.io.Serializable

data class ConfirmationDialogArgs(
    val error: Error
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so if Error implemented both interfaces it would be stored
        // as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Error::class.java)) {
            result.putParcelable("error", this.error as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Error::class.java)) {
            result.putSerializable("error", this.error as Serializable)
        } else {
            throw UnsupportedOperationException(Error::class.java.name
                    + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmationDialogArgs {
            // The bundle needs this class loader to rebuild the Error class when it unmarshals the
            // stored value.
            bundle.classLoader = ConfirmationDialogArgs::class.java.classLoader
            val __error : Error?
            if (bundle.containsKey("error")) {
                if (Parcelable::class.java.isAssignableFrom(Error::class.java) ||
                        Serializable::class.java.isAssignableFrom(Error::class.java)) {
                    // The get and cast work for either storage form, since both hold the same
                    // Error instance.
                    __error = bundle.get("error") as Error?
                } else {
                    throw UnsupportedOperationException(Error::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }
                // A key that is present but mapped to null is rejected just like a missing one.
                if (__error == null) {
                    throw IllegalArgumentException("Argument \"error\" is marked as non-null but was " +
                            "passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"error\" is missing and does not have an android:defaultValue")
            }
            return ConfirmationDialogArgs(__error)
        }
    }
}
