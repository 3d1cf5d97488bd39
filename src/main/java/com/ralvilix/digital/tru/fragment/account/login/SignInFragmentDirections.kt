/*
 * Builds the NavDirections that sign-in can hand to a NavController. Actions without arguments
 * wrap only their action id in ActionOnlyNavDirections. The two actions with arguments are private
 * data classes that keep the argument and write it into a new Bundle each time arguments is read.
 * The remaining functions forward to NavAccountDirections, and callers reach all of them through
 * the companion object.
 */
package com.ralvilix.digital.tru.fragment.account.login

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import java.io.Serializable

class SignInFragmentDirections private constructor() {
  /**
   * Writes the email under the same "email" key that ForgotPasswordDialogArgs.fromBundle requires,
   * so the key is present even when the email is null. Being a data class, two of these with equal
   * emails compare equal.
   */
  private data class ActionSignInFragmentToForgotPasswordDialog(
    val email: String?,
  ) : NavDirections {
    override val actionId: Int = R.id.action_signInFragment_to_forgotPasswordDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }
  }

  private data class ActionSignInFragmentToSocialFormDialog(
    val social: SocialLogin,
  ) : NavDirections {
    override val actionId: Int = R.id.action_signInFragment_to_socialFormDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check looks at SocialLogin's class, so every call takes the same branch. Parcelable
        // is tried first, so a type that implements both interfaces is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SocialLogin::class.java)) {
          result.putParcelable("social", this.social as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SocialLogin::class.java)) {
          result.putSerializable("social", this.social as Serializable)
        } else {
          // Reached only if SocialLogin implements neither interface, and then every read of
          // arguments throws.
          throw UnsupportedOperationException(SocialLogin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionSignInFragmentToMyAccountFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signInFragment_to_myAccountFragment)

    fun actionSignInFragmentToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signInFragment_to_signUpFragment)

    fun actionSignInFragmentToStoreLocatorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signInFragment_to_storeLocatorFragment)

    /**
     * A null email is allowed and passed through unchanged.
     */
    fun actionSignInFragmentToForgotPasswordDialog(email: String?): NavDirections =
        ActionSignInFragmentToForgotPasswordDialog(email)

    fun actionSignInFragmentToSocialFormDialog(social: SocialLogin): NavDirections =
        ActionSignInFragmentToSocialFormDialog(social)

    fun actionOrderDetailToMap(store: Store): NavDirections =
        NavAccountDirections.actionOrderDetailToMap(store)

    fun actionShowError(error: com.ralvilix.core.presentation.common.model.Error): NavDirections =
        NavAccountDirections.actionShowError(error)

    fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavAccountDirections.actionListDialog(listDialogModel)

    fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavAccountDirections.actionOpenBrowser(staticLink)

    fun actionOpenAddressForm(address: Address?): NavDirections =
        NavAccountDirections.actionOpenAddressForm(address)
  }
}
