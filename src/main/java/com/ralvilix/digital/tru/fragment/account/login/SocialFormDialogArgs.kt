/*
 * Holds SocialFormDialog's one required argument, a SocialLogin, and moves it into and out of a
 * Bundle under the key "social". toBundle writes it as Parcelable if the class implements that,
 * and as Serializable otherwise. fromBundle reads it back and builds the args object, and navArgs
 * calls it on the dialog's arguments.
 */
package com.ralvilix.digital.tru.fragment.account.login

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.ralvilix.core.domain.account.social.model.SocialLogin

import java.io.Serializable

data class SocialFormDialogArgs(
    val social: SocialLogin
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tried before Serializable. Each cast below runs only in its matching
        // branch, so it cannot fail at run time.
        if (Parcelable::class.java.isAssignableFrom(SocialLogin::class.java)) {
            result.putParcelable("social", this.social as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SocialLogin::class.java)) {
            result.putSerializable("social", this.social as Serializable)
        } else {
            throw UnsupportedOperationException(SocialLogin::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SocialFormDialogArgs {
            // The class loader is set so that the Bundle can rebuild the SocialLogin class when it
            // unmarshals.
            bundle.setClassLoader(SocialFormDialogArgs::class.java.classLoader)
            val __social : SocialLogin?
            if (bundle.containsKey("social")) {
                if (Parcelable::class.java.isAssignableFrom(SocialLogin::class.java) ||
                        Serializable::class.java.isAssignableFrom(SocialLogin::class.java)) {
                    __social = bundle.get("social") as SocialLogin?
                } else {
                    throw UnsupportedOperationException(SocialLogin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, so the
                // args always carry a non-null social.
                if (__social == null) {
                    throw IllegalArgumentException("Argument \"social\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"social\" is missing and does not have an android:defaultValue")
            }
            return SocialFormDialogArgs(__social)
        }
    }
}
