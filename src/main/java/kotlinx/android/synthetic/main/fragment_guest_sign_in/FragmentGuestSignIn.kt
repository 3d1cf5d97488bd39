/*
 * Extension properties that let a Fragment reach the views of the guest sign-in layout by id. Each
 * access calls requireView(), so it throws IllegalStateException before the fragment's view is
 * created or after it is destroyed, then searches that view tree again; nothing is cached.
 */
package kotlinx.android.synthetic.main.fragment_guest_sign_in

import android.widget.Button
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.presentation.account.components.SocialLoginView
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.digital.tru.R

/**
 * The views of layout fragment_guest_sign_in that GuestSignInFragment uses, looked up in the
 * fragment's view as the Kotlin Android Extensions did.
 */
val Fragment.socialLoginView get() = requireView().findViewById<SocialLoginView>(R.id.socialLoginView)
val Fragment.rgCustomerType get() = requireView().findViewById<RadioGroup>(R.id.rgCustomerType)
/**
 * An ExpandableLayout from the core shop components, the same type that holds the new-card form in
 * the payment method layout.
 */
val Fragment.elPasswordView get() = requireView().findViewById<ExpandableLayout>(R.id.elPasswordView)
val Fragment.btnContinueWithEmail get() = requireView().findViewById<Button>(R.id.btnContinueWithEmail)
val Fragment.etEmailInput get() = requireView().findViewById<TextInputEditText>(R.id.etEmailInput)
val Fragment.tilEmailLayout get() = requireView().findViewById<TextInputLayout>(R.id.tilEmailLayout)
val Fragment.etPasswordInput get() = requireView().findViewById<TextInputEditText>(R.id.etPasswordInput)
val Fragment.tilPasswordLayout get() = requireView().findViewById<TextInputLayout>(R.id.tilPasswordLayout)
