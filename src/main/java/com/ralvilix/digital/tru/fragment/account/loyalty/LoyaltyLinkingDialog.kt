/*
 * Lets the user link a loyalty account by one-time code. Pressing send swaps the send layout for
 * the verification layout, asks the shared view model to generate a code and focuses the input.
 * The input reports each completed code, or null, to onOTPCompleted, which enables the validate
 * button and wires it to verifyOTP. Observers fill in the mobile number and, once verification
 * reports true, show a success dialog with dismiss as its callback and post a result under
 * REQUEST_KEY.
 */
package com.ralvilix.digital.tru.fragment.account.loyalty

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.ralvilix.core.presentation.account.components.OTPInputView
import com.ralvilix.core.presentation.account.viewmodel.LoyaltyViewModel
import com.ralvilix.core.presentation.common.components.CustomDialogFragment
import com.ralvilix.core.presentation.common.components.SuccessDialog
import com.ralvilix.core.presentation.common.model.Success
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LoyaltyLinkingDialog: CustomDialogFragment() {

    /**
     * Koin's sharedViewModel scopes this to the host activity, so loyalty data loaded by other
     * screens is visible here.
     */
    private val loyaltyViewModel: LoyaltyViewModel by sharedViewModel()

    override val layoutResId: Int = R.layout.dialog_loyalty_linking
    override val title: String get() = resources.getString(R.string.loyalty_account_linking)
    override val isExpanded: Boolean = true
    override val drawableResource: Int = R.drawable.ic_close

    override fun initView() {

        contentView.findViewById<MaterialButton>(R.id.bSendOTP).setOnClickListener {

            contentView.findViewById<LinearLayout>(R.id.sendOTPLayout).gone()
            contentView.findViewById<View>(R.id.otpVerificationLayout).show()

            generateOTP()
            contentView.findViewById<OTPInputView>(R.id.otpInputView).setFocus()
        }

        contentView.findViewById<MaterialButton>(R.id.bResendOTP).setOnClickListener {
            generateOTP()
        }

        contentView.findViewById<MaterialButton>(R.id.bValidateOTP).apply {
            // Stays disabled until the input reports a complete code.
            isEnabled = false
        }

        // No verification state exists yet, so null is passed; the otpVerified observer re-binds
        // with the real value.
        contentView.findViewById<OTPInputView>(R.id.otpInputView).bindData(::onOTPCompleted, null)

        subscribeData()
    }

    /***
     * Observe loyalty details and OTP verification state
     */
    private fun subscribeData() {
        loyaltyViewModel.loyalty.observe(viewLifecycleOwner) {
            it?.let {
                contentView.findViewById<TextView>(R.id.tvLoyaltyMobile).text = it.mobile
                contentView.findViewById<TextView>(R.id.tvOTPNumber).text = String.format(resources.getString(R.string.verify_otp_number), it.mobile)
            }
        }

        loyaltyViewModel.otpVerified.observe(viewLifecycleOwner) {
            // Each emission re-binds the input with the current state; only true counts as
            // success, while false and null leave the dialog open.
            contentView.findViewById<OTPInputView>(R.id.otpInputView).bindData(::onOTPCompleted, it)
            if (it == true) onSuccess()
        }
    }

    private fun generateOTP() = loyaltyViewModel.generateOTP()

    private fun onOTPCompleted(otpInput: String?) {

        contentView.findViewById<MaterialButton>(R.id.bValidateOTP).apply {
            isEnabled = otpInput != null

            // On null the old listener stays attached, but the button is disabled just above, so
            // the stale code cannot be sent by a click.
            if (otpInput != null) setOnClickListener {
                loyaltyViewModel.verifyOTP(otpInput)
            }
        }
    }

    private fun onSuccess() {
        context?.let { SuccessDialog(it, Success(getString(R.string.loyalty_linked_title), getString(R.string.loyalty_linked_subtitle)), ::dismiss).show() }
        // The bundle is empty, so the listener learns only that linking succeeded.
        setFragmentResult(REQUEST_KEY, bundleOf())
    }

    companion object {
        const val REQUEST_KEY = "Loyalty_OTP"
    }
}
