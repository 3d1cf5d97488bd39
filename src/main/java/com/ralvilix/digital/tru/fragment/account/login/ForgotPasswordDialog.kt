/*
 * Shows a dialog where the user enters an email to ask for a password reset link. initView fills
 * the field from the navigation argument, focuses it and opens the keyboard. It also wires the
 * send button and starts watching the account view model's link-sent result. That result opens
 * either a success dialog, which navigates up when closed, or an alert that lists support contacts
 * from the shared configuration.
 */
package com.ralvilix.digital.tru.fragment.account.login

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.presentation.common.components.SuccessDialog
import com.ralvilix.core.presentation.common.model.Success
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.core.utils.view.isValidEmail
import com.ralvilix.digital.core.util.DeviceUtils
import com.ralvilix.digital.tru.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.android.synthetic.main.dialog_forgot_password.view.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordDialog : CustomDialogFragment() {

    /**
     * Koin scopes this view model to the dialog itself. The configuration view model below is
     * shared with the host activity, so a value loaded there can be read here.
     */
    private val accountViewModel: AccountViewModel by viewModel()
    /**
     * Read lazily from the fragment arguments through ForgotPasswordDialogArgs.fromBundle, which
     * throws if the email key is absent; the email value itself may be null.
     */
    private val args: ForgotPasswordDialogArgs by navArgs()
    private val configViewModel: ConfigViewModel by sharedViewModel()

    override val title: String
        get() = resources.getString(R.string.forgot_your_password)
    override val layoutResId: Int = R.layout.dialog_forgot_password
    override val isExpanded = true
    override val drawableResource: Int = R.drawable.ic_close

    /**
     * Observing with viewLifecycleOwner needs the dialog's view to exist, so this setup must run
     * once the view has been created.
     */
    override fun initView() {
        contentView.tetEmail.setText(args.email)
        contentView.tetEmail.requestFocus()
        DeviceUtils(requireContext()).showKeyboard(contentView.tetEmail)

        contentView.btnSendResetLink.setOnClickListener {
            validateFields()
        }
        subscribeData()
    }

    private fun subscribeData(){
        // The observer is removed when the dialog's view is destroyed, and a null value is
        // ignored.
        accountViewModel.isLinkSent.observe(viewLifecycleOwner) {
            it?.let {
                if(it == "failed") {
                    showAlert()
                }
                else {
                    val successModel = Success(
                        requireContext().getString(R.string.success_title),
                        requireContext().getString(R.string.reset_link_success_subtitle)
                            .format(it)
                    )
                    // Closing the success dialog runs closeSelf, which navigates up and leaves
                    // this dialog.
                    SuccessDialog(requireContext(), successModel) {
                        closeSelf()
                    }.show()
                }
            }
        }
    }

    private fun showAlert() {
        // The support contacts are the configuration's, which sign-in has already loaded.
        val config = configViewModel.configuration.value
        // Uses the text in the field now, not the value that was sent, and reads the nullable
        // config fields once.
        val customMessage = "If you're signing into a registered account, we sent password reset instructions to ${contentView.tetEmail.text}.\n\nIf you didn't receive the email, please check your junk folder. Need help? Call ${config?.contactNumber} or email us at ${config?.contactEmail}."

        MaterialAlertDialogBuilder(requireContext())
            .setMessage(customMessage)
            .setPositiveButton("OK") { dialog, which ->
                dialog.dismiss()
            }
            .show()
    }

    private fun validateFields() {
        // The TextInputLayout is passed along with the field. A request is sent only when
        // isValidEmail returns a non-null value, which is the address passed on.
        contentView.tetEmail.isValidEmail(contentView.tilEmail)?.let {
            accountViewModel.sendResetLink(it)
        }
    }

    private fun closeSelf() {
        findNavController().navigateUp()
    }

}
