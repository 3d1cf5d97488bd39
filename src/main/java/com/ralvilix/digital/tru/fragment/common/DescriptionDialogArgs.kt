/*
 * Carries the title and description strings a description dialog receives as navigation arguments,
 * converting them to and from a Bundle under the keys "title" and "description". toBundle writes
 * both values. fromBundle reads them back and rejects a bundle where either key is absent or maps
 * to null, so a round trip through toBundle yields an equal instance.
 */
package com.ralvilix.digital.tru.fragment.common

import android.os.Bundle
import androidx.navigation.NavArgs

data class DescriptionDialogArgs(
    val title: String,
    val description: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("description", this.description)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DescriptionDialogArgs {
            // Sets the loader the bundle uses when it unpacks its contents, before the first key
            // lookup.
            bundle.classLoader = DescriptionDialogArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                // A key that is present but holds null, as after putString("title", null), is an
                // error rather than an empty title.
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __description : String?
            if (bundle.containsKey("description")) {
                __description = bundle.getString("description")
                if (__description == null) {
                    throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
            }
            return DescriptionDialogArgs(__title, __description)
        }
    }
}
