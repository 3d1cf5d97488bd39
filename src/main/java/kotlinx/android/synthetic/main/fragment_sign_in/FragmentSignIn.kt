/*
 * Typed accessors for the sign-in screen's views, defined on any Fragment: the two buttons, the
 * email and password fields with their TextInputLayouts, the links and social-login views, and the
 * contact phone and email. Each getter calls requireView() and findViewById on every read, so
 * nothing is cached. Reading one before the fragment's view exists, or after it is destroyed,
 * throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_sign_in

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.presentation.account.components.SocialLoginView
import com.ralvilix.core.presentation.account.components.StaticLinksView
import com.ralvilix.digital.tru.R

/**
 * The views of layout fragment_sign_in that SignInFragment uses, looked up in the fragment's view
 * as the Kotlin Android Extensions did.
 */
val Fragment.btnSignIn: MaterialButton
    get() = requireView().findViewById(R.id.btnSignIn)

val Fragment.btnForgotPassword: MaterialButton
    get() = requireView().findViewById(R.id.btnForgotPassword)

val Fragment.tetEmail: TextInputEditText
    get() = requireView().findViewById(R.id.tetEmail)

/**
 * Validation errors go on this layout rather than on tetEmail, as the form helpers take the layout
 * to set its error.
 */
val Fragment.tilEmail: TextInputLayout
    get() = requireView().findViewById(R.id.tilEmail)

val Fragment.tetPassword: TextInputEditText
    get() = requireView().findViewById(R.id.tetPassword)

val Fragment.tilPassword: TextInputLayout
    get() = requireView().findViewById(R.id.tilPassword)

val Fragment.staticLinksView: StaticLinksView
    get() = requireView().findViewById(R.id.staticLinksView)

val Fragment.socialLoginView: SocialLoginView
    get() = requireView().findViewById(R.id.socialLoginView)

val Fragment.contactPhone: TextView
    get() = requireView().findViewById(R.id.contactPhone)

val Fragment.contactEmail: TextView
    get() = requireView().findViewById(R.id.contactEmail)
