/*
 * Builds the navigation actions that leave the guest sign-in screen, each as a NavDirections value
 * that pairs an action id with its arguments. Actions without arguments use
 * ActionOnlyNavDirections, the social form action wraps a SocialLogin in a bundle, and the
 * remaining factories delegate to NavCheckoutDirections.
 */
package com.ralvilix.digital.tru.fragment.checkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavCheckoutDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way to get these directions.
 */
class GuestSignInFragmentDirections private constructor() {
  private data class ActionGuestCheckoutFragmentToSocialFormDialog2(
    public val social: SocialLogin,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_guestCheckoutFragment_to_socialFormDialog2

    public override val arguments: Bundle
      get() {
        // A new bundle is built on each read of arguments.
        val result = Bundle()
        // The bundle type is chosen from the SocialLogin class at runtime. Parcelable wins when
        // both interfaces apply, Serializable is the fallback, and any other type throws when
        // arguments is read.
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
  }

  public companion object {
    public fun actionGuestFragmentToCheckout(): NavDirections =
        ActionOnlyNavDirections(R.id.action_guestFragment_to_checkout)

    public fun actionGuestCheckoutFragmentToSocialFormDialog2(social: SocialLogin): NavDirections =
        ActionGuestCheckoutFragmentToSocialFormDialog2(social)

    public fun actionSignInFragmentToSignUpFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signInFragment_to_signUpFragment)

    /**
     * These factories forward to NavCheckoutDirections, so their action ids and arguments are
     * defined there.
     */
    public fun actionOrderConfirmToMap(store: Store): NavDirections =
        NavCheckoutDirections.actionOrderConfirmToMap(store)

    public fun actionShowError(error: Error): NavDirections =
        NavCheckoutDirections.actionShowError(error)

    public fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavCheckoutDirections.actionListDialog(listDialogModel)

    public fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavCheckoutDirections.actionOpenBrowser(staticLink)

    public fun actionOpenAddressForm(address: Address?): NavDirections =
        NavCheckoutDirections.actionOpenAddressForm(address)
  }
}
