/*
 * Provides a screen where the user changes their password. On view creation it sets up the app
 * bar, wires the update button, links the password validator to the new-password field, and then
 * observes the view model's change flag. A tap reads the old password through getValidInput and
 * the new one through the validator's validPassword. If either is null the let chain simply stops.
 * When the two are equal, an error is set instead of calling changePassword. A true
 * hasChangedPassword opens a success dialog whose callback leaves the screen.
 */
package com.ralvilix.digital.tru.fragment.account.profile

import android.os.Bundle
import android.view.View
import com.ralvilix.core.presentation.account.components.PasswordValidatorView
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.common.components.SuccessDialog
import com.ralvilix.core.presentation.common.model.Success
import com.ralvilix.core.utils.view.getValidInput
import com.ralvilix.digital.core.util.error
import com.ralvilix.digital.tru.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ChangePasswordFragment : FragmentWithAppBar(R.layout.fragment_change_password) {

    /**
     * Lazy, so the Koin view model is first fetched when subscribeData runs during onViewCreated.
     */
    private val accountViewModel: AccountViewModel by lazy {
        getViewModel<AccountViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        enableBackButton(true)
        setAppBarTitle(resources.getString(R.string.change_password))
        initViews()
        subscribeData()
    }

    private fun initViews() {
        requireView().findViewById<MaterialButton>(R.id.bUpdatePassword).setOnClickListener { validatePasswords() }
        // Hands the new-password field and its layout to the validator; validatePasswords later
        // reads the result back through validPassword.
        requireView().findViewById<PasswordValidatorView>(R.id.passwordValidatorView).build(
            requireView().findViewById<TextInputEditText>(R.id.tetNewPassword),
            requireView().findViewById<TextInputLayout>(R.id.tilNewPassword)
        )
    }

    private fun subscribeData() {
        // Bound to viewLifecycleOwner, so the observer is dropped with the view; a false value is
        // ignored.
        accountViewModel.hasChangedPassword.observe(viewLifecycleOwner, {
            if (it) SuccessDialog(
                requireContext(),
                Success(
                    resources.getString(R.string.success_title),
                    resources.getString(R.string.password_updated_success_title)
                ), ::closeMe
            ).show()
        })
    }

    /**
     * Passed to the dialog as its callback; does nothing if the fragment is no longer attached,
     * since activity is then null.
     */
    private fun closeMe() {
        activity?.onBackPressed()
    }

    /**
     * For example, old "abc12345" and new "abc12345" reach the equality branch, so an error
     * appears and no request is sent.
     */
    private fun validatePasswords() {
        requireView().findViewById<TextInputEditText>(R.id.tetOldPassword).getValidInput(
            requireView().findViewById<TextInputLayout>(R.id.tilOldPassword)
        )?.let { oldPassword ->
            requireView().findViewById<PasswordValidatorView>(R.id.passwordValidatorView).validPassword?.let { newPassword ->
                if (oldPassword == newPassword) {
                    // Marks the new-password field rather than the old one, since that is the
                    // value the user must change.
                    requireView().findViewById<TextInputEditText>(R.id.tetNewPassword).error(
                        requireView().findViewById<TextInputLayout>(R.id.tilNewPassword),
                        getString(R.string.error_same_password)
                    )
                }
                else accountViewModel.changePassword(oldPassword, newPassword)
            }
        }
    }
}
