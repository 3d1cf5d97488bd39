/*
 * Turns the dialog's single navigation argument, an email that may be null, into a Bundle and
 * back. toBundle and fromBundle use the same "email" key, so a round trip keeps the value,
 * including null.
 */
package com.ralvilix.digital.tru.fragment.account.login

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ForgotPasswordDialogArgs(
  val email: String?,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("email", this.email)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ForgotPasswordDialogArgs {
      bundle.classLoader = ForgotPasswordDialogArgs::class.java.classLoader
      val __email : String?
      if (bundle.containsKey("email")) {
        __email = bundle.getString("email")
      } else {
        throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
      }
      return ForgotPasswordDialogArgs(__email)
    }
  }
}
