/*
 * Empty app-bar checkout fragment reusing the guest sign-in layout, with no logic.
 */
package com.ralvilix.digital.tru.fragment.checkout

import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.digital.tru.R

class GuestSignUpFragment : FragmentWithAppBar(R.layout.fragment_guest_sign_in) {

}
