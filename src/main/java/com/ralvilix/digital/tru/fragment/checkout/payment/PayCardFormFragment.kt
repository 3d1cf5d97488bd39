/*
 * Shows the checkout form for paying by card and, if the navigation argument carries a card with a
 * blank id, fills the form back in from it. On submit, validateFields lets the parent check the
 * basic card fields, then checks the CVV and reads the save-card checkbox. It then stores the card
 * as the credit-card payment type in the order view model and goes back.
 */
package com.ralvilix.digital.tru.fragment.checkout.payment

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.core.utils.view.getValidInput
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.account.card.CardFormFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PayCardFormFragment : CardFormFragment(R.layout.fragment_pay_card_form) {
    /**
     * Shared with the host activity, so the payment type set here can be read by the other
     * checkout screens that use the same view model.
     */
    private val orderViewModel by sharedViewModel<OrderViewModel>()
    /**
     * Read from the fragment arguments through PayCardFormFragmentArgs.fromBundle, which throws if
     * the card key is missing.
     */
    private val args: PayCardFormFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAppBarTitle(resources.getString(R.string.pay_by_card))
        // Only a card that has not been saved yet (blank id) is filled back into the form
        args.card?.takeIf { it.id.isBlank() }?.let {
            requireView().findViewById<TextInputEditText>(R.id.tetCardNumber)
                .setText(it.cardNumber)
            requireView().findViewById<TextInputEditText>(R.id.tieMonth)
                .setText(it.expiryMonth)
            requireView().findViewById<TextInputEditText>(R.id.tieYear)
                .setText(it.expiryYear)
            requireView().findViewById<TextInputEditText>(R.id.tetCardHolder)
                .setText(it.nameOnCard)
            requireView().findViewById<TextInputEditText>(R.id.tetCVV).setText(it.cvv)
            // The save-card choice is restored together with the typed fields.
            val cb = requireView().findViewById<MaterialCheckBox>(R.id.cbAddToSavedCards)
            cb.isChecked = it.saveCard
        }
    }

    override fun validateFields() {
        // A null result from the parent's check ends submission here, before the CVV is checked.
        val card = validateBasicDetails() ?: return
        val cvv = requireView().findViewById<TextInputEditText>(R.id.tetCVV)
        val cvvIl = requireView().findViewById<TextInputLayout>(R.id.tilCVV)
        // getValidInput takes the layout too and returns null to stop; then nothing is stored and
        // the screen stays open.
        val cvvStr = cvv.getValidInput(cvvIl) ?: return
        card.cvv = cvvStr
        val cb = requireView().findViewById<MaterialCheckBox>(R.id.cbAddToSavedCards)
        card.saveCard = cb.isChecked
        // The validated card goes in as the details of PaymentType.CreditCard, and that value is
        // the one set on the view model.
        orderViewModel.setPayType(PaymentType.CreditCard.apply { details = card })
        // Leaving only after setPayType means the previous screen can already read the chosen
        // payment.
        activity?.onBackPressed()
    }
}
