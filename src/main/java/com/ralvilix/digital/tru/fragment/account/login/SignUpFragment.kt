/*
 * Registers a new account, either by email and password or through a social provider. The sign-up
 * button validates the form, keeps the contact details and password, and asks AccountViewModel to
 * register. Once registration reports true, the kept credentials sign in through AuthViewModel.
 * Any non-guest session type is then re-emitted and the user goes to My Account. For social login,
 * SocialViewModel looks up a username: if one is found the user signs in directly, otherwise a
 * form opens and its result registers a social session.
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
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.UiError
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.contact.model.ContactDetails
import com.ralvilix.core.domain.account.model.Profile
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.core.domain.config.model.StaticLink
import com.ralvilix.core.presentation.account.components.PasswordValidatorView
import com.ralvilix.core.presentation.account.components.SocialLoginView
import com.ralvilix.core.presentation.account.contact.components.ContactDetailsFormView
import com.ralvilix.core.presentation.account.social.viewmodel.SocialViewModel
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.config.viewmodel.AuthViewModel
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.utilities.onSignInSuccess
import com.ralvilix.digital.tru.utilities.onStaticLinkSelected
import com.ralvilix.digital.tru.utilities.openConfirmationDialog
import com.ralvilix.digital.tru.utilities.openSocialLoginForm
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.orhanobut.logger.Logger
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

private const val TAG = "SignUpFragment"

class SignUpFragment : FragmentWithAppBar(R.layout.fragment_sign_up), SocialLoginView.Listener {
    /**
     * Set together with the showError override below, which shows errors in a confirmation dialog.
     */
    override val willHandleError = true
    /**
     * Account and social view models belong to this fragment, while auth and config come from
     * getSharedViewModel, so session and configuration state is shared with other screens.
     */
    private val accountViewModel: AccountViewModel by lazy { getViewModel() }
    private val authViewModel: AuthViewModel by lazy { getSharedViewModel() }
    private val configViewModel: ConfigViewModel by lazy { getSharedViewModel() }
    private val socialViewModel: SocialViewModel by lazy { getViewModel() }

    /**
     * Filled by validateFields just before registerProfile and read with !! by the isRegistered
     * observer, so that observer relies on validateFields having stored both values first.
     */
    private var contactDetails: ContactDetails? = null
    private var password: String? = null
    /**
     * Null until configuration arrives, or when no link matches; in that case a tap on the
     * disclaimer word does nothing.
     */
    private var tncStaticLink: StaticLink? = null
    private var privacyStaticLink: StaticLink? = null
    /**
     * Set in onSocialLoginSuccess before openSocialLoginForm reads it; reading it earlier throws.
     */
    private lateinit var socialLogin: SocialLogin

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton(true)
        setAppBarTitle(getString(R.string.register))
        initViews()
        subscribeData()
    }

    private fun initViews() {
        requireView().findViewById<MaterialButton>(R.id.btnSignUp).setOnClickListener { validateFields() }

        val pwValidator = requireView().findViewById<PasswordValidatorView>(R.id.passwordValidatorView)
        val pwField = requireView().findViewById<TextInputEditText>(R.id.tetNewPassword)
        val pwFieldLayout = requireView().findViewById<TextInputLayout>(R.id.tilNewPassword)

        // Binds the validator to the new-password field; validateFields later reads validPassword
        // from it.
        pwValidator.build(pwField, pwFieldLayout)

        requireView().findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView).disabledPhoneNumber()
        // Passes this fragment, which implements SocialLoginView.Listener, so the provider results
        // come back to the onSocialLogin callbacks below.
        requireView().findViewById<SocialLoginView>(R.id.socialLoginViewReg).bindCallback(this, this)

        setDisclaimerMessage()
    }

    private fun subscribeData() {
        // Only a true value triggers sign-in with the stored email and password; false is ignored.
        accountViewModel.isRegistered.observe(viewLifecycleOwner) {
            if (it) {
                authViewModel.signInUser(contactDetails?.email!!, password!!)
            }
        }

        // A GUEST session is treated as a failed sign-in and is only logged.
        authViewModel.sessionType.observe(viewLifecycleOwner) { sessionType ->
            if (sessionType != SessionType.GUEST) {
                // My Account decides from the created session type, so it must see this one.
                authViewModel.emitSession(sessionType)
                goToMyAccount()
            } else {
                Log.d("SignUpFragment", "subscribeData: sign in failed")
            }
        }

        // Links are matched by lowercase substring, and the first match wins; for example, a link
        // ending in "/Terms-Of-Use" becomes "/terms-of-use", which contains "terms", so it becomes
        // tncStaticLink.
        configViewModel.configuration.observe(viewLifecycleOwner) { configuration ->
            privacyStaticLink =
                configuration.staticLinks.firstOrNull { it.link.toLowerCase(Locale.ROOT).contains("privacy") }
            tncStaticLink =
                configuration.staticLinks.firstOrNull { it.link.toLowerCase(Locale.ROOT).contains("terms") }

        }

    }

    /**
     * If either the form or the password validator returns null, the method stops without
     * registering. The newsletter choice is logged to analytics before the request, and the
     * profile is sent with an empty first field, no gender or date of birth, and SMS off.
     */
    private fun validateFields() {
        val fields = requireView().findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView)
            .validateFields() ?: return
        contactDetails = fields
        password = requireView().findViewById<PasswordValidatorView>(R.id.passwordValidatorView)
            .validPassword ?: return
        val isEmailNewsLetterEnabled =
            requireView().findViewById<MaterialCheckBox>(R.id.cbEnabledEmail).isChecked
        appAnalyticsLogger.logNewsLetter(isEmailNewsLetterEnabled)
        accountViewModel.registerProfile(
            Profile(
                "",
                contactDetails = contactDetails!!,
                gender = null,
                dob = null,
                isLoyaltyLinked = false,
                password = password,
                enableSMS = false,
                enableEmail = isEmailNewsLetterEnabled
            )
        )
    }

    /**
     * Builds the disclaimer text with two clickable words, one for terms and one for privacy, both
     * coloured blue.
     */
    private fun setDisclaimerMessage() {
        val tNc = resources.getString(R.string.tnc)
        val tncClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The link is read at tap time, so a configuration that arrives after the view is
                // built still takes effect.
                tncStaticLink?.let { widget.findNavController().onStaticLinkSelected(it) }
            }
        }
        val tncWord =
            SpanWord(string = tNc, color = R.color.blue, clickableSpan = tncClickableSpan)

        val psp = resources.getString(R.string.psp)
        val pspClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                privacyStaticLink?.let { widget.findNavController().onStaticLinkSelected(it) }
            }
        }
        val pspWord =
            SpanWord(string = psp, color = R.color.blue, clickableSpan = pspClickableSpan)

        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        requireView().findViewById<TextView>(R.id.registration_disclaimer).movementMethod =
            LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.registration_disclaimer).text =
            Formatter.buildMultipleSpannedString(
                context = requireContext(),
                mainString = resources.getString(R.string.sign_up_disclaimer),
                tncWord, pspWord
            )
    }

    /**
     * Called only after a non-guest session type has been emitted.
     */
    private fun goToMyAccount() {
        findNavController().onSignInSuccess()
    }

    /**
     * Uses the parent fragment's nav controller, so nothing is shown when there is no parent;
     * subTitle is null when error is null.
     */
    override fun showError(error: UiError?) {
        parentFragment?.findNavController()?.let { navController ->
            navController.openConfirmationDialog(
                Error(
                    title = resources.getString(R.string.error),
                    drawableResId = -1,
                    actionTitle = resources.getString(R.string.dismiss),
                    subTitle = error?.errorMessage
                )
            )
        }
    }

    /**
     * Navigates to the form with the stored socialLogin, then listens under "sort_request". The
     * SocialLogin returned in "applyChanges" is passed to registerSocialSession, and each call
     * sets the listener again under the same key.
     */
    private fun openSocialLoginForm() {
        val navController = findNavController()
        navController.openSocialLoginForm(socialLogin = socialLogin)
        setFragmentResultListener("sort_request") { key, bundle: Bundle ->
            if (key == "sort_request") {
                val applyChanges = bundle.getSerializable("applyChanges") as SocialLogin
                authViewModel.registerSocialSession(applyChanges)
            }
        }
    }

    /**
     * A non-null username signs the social user in straight away; null means no matching user was
     * found, so the form opens to complete registration.
     */
    override fun onSocialLoginSuccess(socialLogin: SocialLogin) {
        this.socialLogin = socialLogin
        Logger.d("onSocialLoginSuccess: $socialLogin")
        socialViewModel.getUser(socialLogin = socialLogin).observe(viewLifecycleOwner) {
            Log.d("SignUpFragment", "socialViewModel.username: $it")
            if (it != null) {
                authViewModel.signInSocialUser(socialLogin = socialLogin, userName = it)
            } else {
                openSocialLoginForm()
            }
        }
    }

    /**
     * Signs out of the social view so that a failed attempt does not leave a provider session
     * behind.
     */
    override fun onSocialLoginFailed(authSource: SessionType, errorMessage: String) {
        Logger.d("onSocialLoginFailed: $authSource - $errorMessage")
        requireView().findViewById<SocialLoginView>(R.id.socialLoginViewReg).signOut()
    }

    override fun onSocialLoggedOut(authSource: SessionType) {
        Logger.d("onSocialLogout: $authSource")
    }

    /**
     * Forwards the result to SocialLoginView before super, so provider sign-in results can reach
     * onSocialLoginSuccess or onSocialLoginFailed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        requireView().findViewById<SocialLoginView>(R.id.socialLoginViewReg)
            .onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

}
