/*
 * Carries the dob string that DatePickerFragment reads to choose its starting date. toBundle
 * writes it under the "dob" key, and fromBundle reads the same key back. fromBundle throws
 * IllegalArgumentException when the key is missing or maps to null.
 */
package com.ralvilix.digital.tru.fragment.common

import android.os.Bundle
import androidx.navigation.NavArgs

data class DatePickerFragmentArgs(
    val dob: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("dob", this.dob)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DatePickerFragmentArgs {
            // Gives the bundle this class's loader before any value is read from it.
            bundle.classLoader = DatePickerFragmentArgs::class.java.classLoader
            val __dob : String?
            if (bundle.containsKey("dob")) {
                __dob = bundle.getString("dob")
                // A present key with a null value fails the same way as a missing key.
                if (__dob == null) {
                    throw IllegalArgumentException("Argument \"dob\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"dob\" is missing and does not have an android:defaultValue")
            }
            return DatePickerFragmentArgs(__dob)
        }
    }
}
