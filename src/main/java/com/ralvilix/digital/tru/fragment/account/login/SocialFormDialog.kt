/*
 * Shows a dialog where a social login completes its contact details. The SocialLogin arrives
 * through navArgs. initView prefills the form and locks the phone number, and the confirm button
 * runs validateDetails. Once the form validates, the dialog hands a new SocialLogin back to the
 * caller as a fragment result, under REQUEST_KEY and RESULT_KEY. That SocialLogin keeps the same
 * identifier, session type and token but carries the edited details.
 */
package com.ralvilix.digital.tru.fragment.account.login

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.ralvilix.core.domain.account.social.model.SocialLogin
import com.ralvilix.core.presentation.account.contact.components.ContactDetailsFormView
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.digital.tru.R
import com.google.android.material.button.MaterialButton

class SocialFormDialog : CustomDialogFragment() {

    private val args: SocialFormDialogArgs by navArgs()

    override val layoutResId = R.layout.dialog_social_form
    override val isExpanded = false
    override val drawableResource: Int
        get() = R.drawable.ic_close

    override val title: String
        get() = resources.getString(R.string.social_dialog_title)

    override fun initView() {
        val info = args.social.contactDetails
        // With no contact details, the form starts empty and the phone field stays editable.
        info?.let {
            contentView.findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView)
                .bindData(it)
            contentView.findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView)
                .disabledPhoneNumber()
        }
        contentView.findViewById<MaterialButton>(R.id.btnConfirmDetails).setOnClickListener { validateDetails() }
    }

    private fun validateDetails() {
        val contactDetailsFormView = contentView.findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView)
        // A null result means a field failed validation, so the dialog stays open and sends
        // nothing.
        val details = contactDetailsFormView.validateFields()

        details?.let {
            setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to SocialLogin(args.social.externalIdentifier, args.social.sessionType, args.social.accessToken, details)))
            // Popped from the nav back stack at once, as ForgotPasswordDialog does: a session that
            // arrives while the form is still the current destination would lead nowhere.
            findNavController().navigateUp()
        }
    }

    /**
     * The caller must listen on the same REQUEST_KEY and read the SocialLogin under RESULT_KEY.
     */
    companion object {
        const val REQUEST_KEY = "sort_request"
        const val RESULT_KEY = "applyChanges"
    }
}
