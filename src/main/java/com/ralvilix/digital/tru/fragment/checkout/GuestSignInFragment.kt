/*
 * Lets the checkout user continue as a guest with only an email, sign in with email and password,
 * or sign in through a social provider. The radio group decides which path the email button takes,
 * and isGuest records the last path chosen so showError can decide how to report failures. Email,
 * guest and social sign-in all go through AuthViewModel. The sessionType observer moves to
 * checkout once a non-guest session appears, while guest login moves there through the
 * guestCheckout result. A social login first looks up the user through SocialViewModel and, if
 * none is found, opens a form whose fragment result registers the social session.
 */
package com.ralvilix.digital.tru.fragment.checkout

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.UiError
import com.ralvilix.core.data.auth.SessionType
import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.core.presentation.account.components.SocialLoginView
import com.ralvilix.core.presentation.account.social.viewmodel.SocialViewModel
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.config.viewmodel.AuthViewModel
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.digital.core.util.hasInput
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.activity.CheckoutActivity
import com.ralvilix.digital.tru.utilities.navigateSafe
import com.ralvilix.digital.tru.utilities.openSocialLoginForm
import com.google.android.material.snackbar.Snackbar
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_guest_sign_in.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class GuestSignInFragment :
    FragmentWithAppBar(R.layout.fragment_guest_sign_in),
    SocialLoginView.Listener {

    private val authViewModel by viewModel<AuthViewModel>()
    private val socialViewModel by viewModel<SocialViewModel>()

    /**
     * Set in onSocialLoginSuccess and read by openSocialLoginForm, so that form may only be opened
     * after a successful social login.
     */
    private lateinit var socialLogin: SocialLogin
    /**
     * Set to true on the guest path and to false on the existing-customer or social path;
     * showError uses it to choose how to report an error.
     */
    private var isGuest: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAppBarTitle(getString(R.string.secure_checkout))
        enableBackButton(true, R.drawable.ic_back)
        initViews()
    }

    private fun initViews() {
        socialLoginView.bindCallback(this, this)

        // The guest button is checked before the listener is attached, so the collapse and label
        // change for guest do not run at start.
        rgCustomerType.check(R.id.rbGuestCustomer)
        rgCustomerType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbExistingCustomer -> {
                    elPasswordView.expand()
                    btnContinueWithEmail.text = getString(R.string.continue_as_existing)
                }
                R.id.rbGuestCustomer -> {
                    elPasswordView.collapse()
                    btnContinueWithEmail.text = getString(R.string.continue_as_guest)
                }
            }
        }
        btnContinueWithEmail.setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                // Nothing happens unless hasInput accepts the email, and the same check guards the
                // password below.
                if (etEmailInput.hasInput(tilEmailLayout)) {
                    val userName = etEmailInput.text.toString()
                    when (rgCustomerType.checkedRadioButtonId) {
                        R.id.rbExistingCustomer -> {
                            isGuest = false
                            if (etPasswordInput.hasInput(tilPasswordLayout)) {
                                val password = etPasswordInput.text.toString()
                                authViewModel.signInUser(userName, password)
                            }
                        }
                        R.id.rbGuestCustomer -> {
                            isGuest = true
                            authViewModel.guestLoginForCheckout(userName)
                            // This is observed only after a guest login request; only a true
                            // result navigates to checkout, and false does nothing here.
                            authViewModel.guestCheckout.observe(
                                viewLifecycleOwner,
                                Observer { isSuccess ->
                                    if (isSuccess) {
                                        val action =
                                            GuestSignInFragmentDirections.actionGuestFragmentToCheckout()
                                        findNavController().navigateSafe(action)
                                    }
                                })
                        }
                    }
                }
            }
        })

        // Any non-guest session, from email or social sign-in, sends the user on to checkout,
        // while a null or guest session leaves the screen as it is.
        authViewModel.sessionType.observe(viewLifecycleOwner, Observer { sessionType ->
            if (sessionType != null && sessionType != SessionType.GUEST) {
                val action = GuestSignInFragmentDirections.actionGuestFragmentToCheckout()
                findNavController().navigate(action)
            }
        })
    }

    /*
   * Social Login callback methods here
   * */
    override fun onSocialLoginSuccess(socialLogin: SocialLogin) {
        this.socialLogin = socialLogin
        Logger.d("onSocialLoginSuccess: $socialLogin")
        // A non-null user means the social account is known and is signed in directly; a null user
        // opens the social login form instead.
        socialViewModel.getUser(socialLogin).observe(viewLifecycleOwner, Observer {
            if (it != null) {
                isGuest = false
                authViewModel.signInSocialUser(socialLogin, it)
            } else {
                openSocialLoginForm()
            }
        })
    }

    override fun onSocialLoginFailed(authSource: SessionType, errorMessage: String) {
        Logger.d("onSocialLoginFailed: $authSource - $errorMessage")
        socialLoginView.signOut()
    }

    override fun onSocialLoggedOut(authSource: SessionType) {
        Logger.d("onSocialLogout: $authSource")
    }

    override val willHandleError: Boolean
        get() = true

    override fun showError(error: UiError?) {
        // Email or social failures show a short generic snackbar, while guest failures, or calls
        // with no view, go to CheckoutActivity, so this fragment must be hosted by that activity.
        if (!isGuest && view != null) {
            Snackbar.make(view!!, getString(R.string.error_login_generic), Snackbar.LENGTH_SHORT).show()
        } else {
            (requireActivity() as CheckoutActivity).showError(error)
        }
    }

    private fun openSocialLoginForm() {
        val navController = findNavController()
        navController.openSocialLoginForm(socialLogin)
        // The listener reads the SocialLogin stored under applyChanges in the result for key
        // sort_request and registers it as a social session.
        setFragmentResultListener("sort_request") { key, bundle ->
            if (key == "sort_request") {
                val social = bundle.getSerializable("applyChanges") as SocialLogin
                authViewModel.registerSocialSession(social)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes every activity result to the social login view before the base class handles it.
        socialLoginView.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
