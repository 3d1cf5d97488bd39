/*
 * Carries the dialog's navigation arguments, a title and a Range, and converts them to and from a
 * Bundle under the keys "title" and "range". How the Range is stored is decided at runtime by
 * whether its class implements Parcelable or Serializable, and reading it back uses the same
 * check. A missing or null argument fails fast with an exception.
 */
package com.ralvilix.digital.tru.fragment.shop.product.refinement

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.ralvilix.core.domain.product.model.Range
import java.io.Serializable

data class RangeFilterFragmentArgs(
    val title: String,
    val range: Range
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        // The check is made on the Range class, not the instance; Parcelable wins if both apply.
        if (Parcelable::class.java.isAssignableFrom(Range::class.java)) {
            result.putParcelable("range", this.range as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Range::class.java)) {
            result.putSerializable("range", this.range as Serializable)
        } else {
            throw UnsupportedOperationException(Range::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RangeFilterFragmentArgs {
            // Lets a parcelled Range be rebuilt with this class's loader.
            bundle.classLoader = RangeFilterFragmentArgs::class.java.classLoader
            val __title : String
            if (bundle.containsKey("title")) {
                // A key that is present but holds null gets its own error, separate from a missing
                // key.
                __title = bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __range : Range
            if (bundle.containsKey("range")) {
                if (Parcelable::class.java.isAssignableFrom(Range::class.java) || Serializable::class.java.isAssignableFrom(Range::class.java)) {
                    // bundle.get returns whatever was stored, Parcelable or Serializable, and the
                    // cast turns it back into a Range.
                    __range = bundle.get("range") as Range?
                        ?: throw IllegalArgumentException("Argument \"range\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(Range::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"range\" is missing and does not have an android:defaultValue")
            }
            return RangeFilterFragmentArgs(
                title = __title,
                range = __range
            )
        }
    }
}
