/*
 * Wraps the ListDialogModel passed to ListDialog as a navigation argument and moves it to and from
 * a Bundle under the key "listDialogModel". Both directions pick the storage form by checking at
 * runtime whether the model type is Parcelable or Serializable, and fail with
 * UnsupportedOperationException if it is neither. fromBundle also rejects a missing or null entry.
 */
package com.ralvilix.digital.tru.fragment.common

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ListDialogArgs(
    val listDialogModel: ListDialogModel
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // ListDialogModel implements Serializable but not Parcelable, so this check fails and the
        // putSerializable branch below is taken.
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

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ListDialogArgs {
            bundle.classLoader = ListDialogArgs::class.java.classLoader
            val __listDialogModel : ListDialogModel?
            if (bundle.containsKey("listDialogModel")) {
                if (Parcelable::class.java.isAssignableFrom(ListDialogModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(ListDialogModel::class.java)) {
                    // Reads the raw value and casts it, so a value of another type fails here with
                    // ClassCastException rather than with the IllegalArgumentException below.
                    __listDialogModel = bundle.get("listDialogModel") as ListDialogModel?
                } else {
                    throw UnsupportedOperationException(ListDialogModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__listDialogModel == null) {
                    throw IllegalArgumentException("Argument \"listDialogModel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"listDialogModel\" is missing and does not have an android:defaultValue")
            }
            return ListDialogArgs(__listDialogModel)
        }
    }
}
