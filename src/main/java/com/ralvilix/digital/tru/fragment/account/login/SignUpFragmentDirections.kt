/*
 * Builds the navigation actions available from the sign-up screen. Most of them forward to
 * NavAccountDirections, so the shared account destinations are reached the same way as from other
 * screens. The social-form action is the only one with its own NavDirections type. It packs the
 * SocialLogin under the key "social", which SocialFormDialogArgs.fromBundle reads back when
 * SocialFormDialog opens.
 */
package com.ralvilix.digital.tru.fragment.account.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.digital.tru.NavAccountDirections
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.common.ListDialogModel

public class SignUpFragmentDirections private constructor() {
  private data class ActionSignUpFragmentToSocialFormDialog(
    val social: SocialLogin,
  ) : NavDirections {
    override val actionId: Int = R.id.action_signUpFragment_to_socialFormDialog

    /**
     * A new Bundle is built on each read. The key must stay "social" and the value must stay
     * Serializable, because fromBundle looks up that key and rejects it when it is missing or
     * null.
     */
    override val arguments: Bundle
      get() = Bundle().apply { putSerializable("social", social) }
  }

  public companion object {
    public fun actionShowError(error: Error): NavDirections = NavAccountDirections.actionShowError(error)

    public fun actionListDialog(listDialogModel: ListDialogModel): NavDirections =
        NavAccountDirections.actionListDialog(listDialogModel)

    /**
     * ActionOnlyNavDirections fits here because this destination takes no arguments, so its Bundle
     * is empty.
     */
    public fun actionSignUpToMyAccount(): NavDirections =
        ActionOnlyNavDirections(R.id.action_signUp_to_myAccount)

    /**
     * A social login with no account yet completes its details in the social form.
     */
    public fun actionSignUpFragmentToSocialFormDialog(social: SocialLogin): NavDirections =
        ActionSignUpFragmentToSocialFormDialog(social)

    public fun actionOpenBrowser(staticLink: StaticLink): NavDirections =
        NavAccountDirections.actionOpenBrowser(staticLink)

    public fun actionOrderDetailToMap(store: Store): NavDirections =
        NavAccountDirections.actionOrderDetailToMap(store)

    public fun actionOpenAddressForm(address: Address?): NavDirections =
        NavAccountDirections.actionOpenAddressForm(address)
  }
}
