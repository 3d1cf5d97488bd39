/*
 * Runs the sign-in screen, which holds an email and password form, a tappable register link, a
 * social login view and static links. A fragment-scoped AuthViewModel performs email and social
 * sign-ins. Each non-guest session type it reports is re-emitted on the activity-shared
 * AuthViewModel, whose createdSessionType observer then navigates away through the parent
 * fragment's nav controller. A social login first looks up a user: when there is none, the social
 * form opens, and the result it sends back triggers registration. The shared ConfigViewModel
 * supplies contact details, social login visibility and the static links.
 */
package com.ralvilix.digital.tru.fragment.account.login

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.UiError
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.account.components.SocialLoginView
import com.ralvilix.core.presentation.account.social.viewmodel.SocialViewModel
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.config.viewmodel.AuthViewModel
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.gone
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import com.ralvilix.digital.core.util.hasInput
import com.ralvilix.digital.core.util.hasValidEmailAddress
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.utilities.onForgotPassword
import com.ralvilix.digital.tru.utilities.onSignInSuccess
import com.ralvilix.digital.tru.utilities.onStaticLinkSelected
import com.ralvilix.digital.tru.utilities.openConfirmationDialog
import com.ralvilix.digital.tru.utilities.openSignUp
import com.ralvilix.digital.tru.utilities.openSocialLoginForm
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_sign_in.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * hideStaticLinks decides at view creation whether the static links view is hidden or built. It
 * also stops configuration updates from submitting links to that view.
 */
class SignInFragment(private val hideStaticLinks: Boolean = false) :
    FragmentWithAppBar(R.layout.fragment_sign_in), SocialLoginView.Listener {

    /**
     * Scoped to the activity, so every fragment that resolves it this way gets the same instance.
     * authViewModel below lives only as long as this fragment.
     */
    private val sharedAuthViewModel by sharedViewModel<AuthViewModel>(from = { activity as ViewModelStoreOwner })
    private val authViewModel by viewModel<AuthViewModel>()
    private val configViewModel by sharedViewModel<ConfigViewModel>(from = { activity as ViewModelStoreOwner })
    private val socialViewModel by viewModel<SocialViewModel>()

    /**
     * Assigned in onSocialLoginSuccess before openSocialLoginForm reads it. Because it is
     * lateinit, reading it before that assignment throws.
     */
    private lateinit var socialLogin: SocialLogin

    override val willHandleError = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        enableBackButton(false)
        setAppBarTitle(getString(R.string.sign_in))

        initViews()
        subscribeData()
    }

    private fun initViews() {
        // Register text
        val registerText = getString(R.string.register)
        val registerSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Cancels any pending click on the text view before navigating, so the tap on the
                // span is not also handled by the view's own click listener set below.
                widget.cancelPendingInputEvents()
                findNavController().openSignUp()
            }
        }
        val registerWord = SpanWord(
            registerText,
            color = R.color.colorPrimary,
            clickableSpan = registerSpan,
            font = R.font.primary_bold
        )

        requireView().findViewById<TextView>(R.id.tvRegister).apply {
            // Without LinkMovementMethod, the ClickableSpan inside the formatted text would not
            // receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            text = Formatter.buildMultipleSpannedString(
                requireContext(), resources.getString(R.string.register_message), registerWord
            )
        }

        requireView().findViewById<SocialLoginView>(R.id.socialLoginView).bindCallback(this, this)

        requireView().findViewById<TextView>(R.id.tvRegister).setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                findNavController().openSignUp()
            }
        })

        btnSignIn.setOnClickListener { onUserLogin() }
        btnForgotPassword.setOnClickListener {
            // Forwards the current email text, which may be null or empty.
            openForgotPassword(tetEmail.text?.toString())
        }

        if (hideStaticLinks) {
            staticLinksView.gone()
        } else {
            staticLinksView.build(this::onStaticLinkSelected)
        }
    }

    private fun openForgotPassword(email: String?) {
        findNavController().onForgotPassword(email)
    }

    private fun onStaticLinkSelected(staticLink: StaticLink) {
        findNavController().onStaticLinkSelected(staticLink)
    }

    private fun subscribeData() {
        // Only a non-null, non-guest session type leaves the screen, so a GUEST value reaching
        // this observer causes no navigation.
        sharedAuthViewModel.createdSessionType.observe(viewLifecycleOwner) { type ->
            if (type != null && type != SessionType.GUEST) {
                onSignInSuccess()
            }
        }

        // The guest session is requested only after the observer above is registered, and any
        // GUEST type it produces is filtered out there.
        sharedAuthViewModel.createGuestSession()

        // The signed-in session is handed to the shared view model, which My Account reads; its
        // observer above then leaves this screen.
        authViewModel.sessionType.observe(viewLifecycleOwner) { sessionType ->
            if (sessionType != SessionType.GUEST) {
                sharedAuthViewModel.emitSession(sessionType)
            }
        }

        configViewModel.configuration.observe(viewLifecycleOwner) { configuration ->
            contactPhone.text = configuration.contactNumber
            contactEmail.text = configuration.contactEmail

            // Re-evaluated on every configuration emission, so the social login view can appear or
            // disappear as the configuration changes.
            socialLoginView.visibility = if (configuration.isSocialLoginEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }

            if (!hideStaticLinks) {
                staticLinksView.submitList(configuration.staticLinks)
            }
        }
    }

    private fun onUserLogin() {
        // The checks run in order and stop at the first failure, so an invalid email leaves the
        // password unchecked and no sign-in request is made.
        if (!tetEmail.hasValidEmailAddress(tilEmail)) return
        if (!tetPassword.hasInput(tilPassword)) return

        authViewModel.signInUser(tetEmail.text.toString(), tetPassword.text.toString())
    }

    private fun onSignInSuccess() {
        // Uses the parent fragment's nav controller; when this fragment has no parent, the safe
        // calls make this do nothing.
        parentFragment?.findNavController()?.onSignInSuccess()
    }

    private fun openSocialLoginForm() {
        findNavController().openSocialLoginForm(socialLogin)

        // The listener is registered right after navigating to the form. When a result arrives
        // under "sort_request", the SocialLogin serialized under "applyChanges" is registered as a
        // social session.
        setFragmentResultListener("sort_request") { key, bundle ->
            if (key == "sort_request") {
                val socialLoginInfo =
                    bundle.getSerializable("applyChanges") as com.ralvilix.core.domain.account.social.model.SocialLogin
                authViewModel.registerSocialSession(socialLoginInfo)
            }
        }
    }

    override fun onSocialLoginSuccess(socialLogin: SocialLogin) {
        this.socialLogin = socialLogin

        Logger.d("onSocialLoginSuccess: $socialLogin")

        // A new observer is attached on each callback. A non-null user signs in with the stored
        // social login, and a null result opens the social login form instead.
        socialViewModel.getUser(socialLogin).observe(viewLifecycleOwner) {
            Log.d("SignInFragment", "socialViewModel.username: $it")
            if (it != null) {
                authViewModel.signInSocialUser(socialLogin, it)
            } else {
                openSocialLoginForm()
            }
        }
    }

    override fun onSocialLoginFailed(authSource: SessionType, errorMessage: String) {
        Logger.d("onSocialLoginFailed: $authSource - $errorMessage")

        // Resets the social view by signing out after a failed attempt.
        socialLoginView.signOut()
    }

    override fun onSocialLoggedOut(authSource: SessionType) {
        Logger.d("onSocialLogout: $authSource")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The social login view receives every activity result first, whatever its request code,
        // before the default handling runs.
        socialLoginView.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun showError(error: UiError?) {
        // Builds the dialog only from string resources, so every error, including null, shows the
        // same generic login message with a dismiss label.
        parentFragment?.findNavController()?.openConfirmationDialog(
            Error(
                resources.getString(R.string.error),
                -1,
                resources.getString(R.string.dismiss),
                getString(R.string.error_login_generic)
            )
        )
    }

}

private const val TAG = "SignInFragment"
