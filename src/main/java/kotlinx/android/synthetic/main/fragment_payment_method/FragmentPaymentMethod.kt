/*
 * Provides Fragment getters for the views of the payment method layout: the cash and card choices,
 * the saved-card list, the new-card form and the checkout button. Each getter calls requireView(),
 * so it throws IllegalStateException when the fragment has no view, and runs a fresh findViewById
 * with no caching. tieMonth and tieYear share their names with getters in the profile details
 * package; which one a caller gets follows from its import, and both look up the same ids of the
 * same R.
 */
package kotlinx.android.synthetic.main.fragment_payment_method

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ralvilix.core.presentation.shop.components.ExpandableLayout
import com.ralvilix.digital.tru.R

/**
 * The views of layout fragment_payment_method that PaymentMethodFragment uses, looked up in the
 * fragment's view as the Kotlin Android Extensions did.
 */
val Fragment.rbPayCOD get() = requireView().findViewById<RadioButton>(R.id.rbPayCOD)
val Fragment.rbPayCard get() = requireView().findViewById<RadioButton>(R.id.rbPayCard)
val Fragment.cncLayout get() = requireView().findViewById<View>(R.id.cncLayout)
val Fragment.creditCardLayout get() = requireView().findViewById<View>(R.id.creditCardLayout)
val Fragment.llAddCard get() = requireView().findViewById<View>(R.id.llAddCard)
val Fragment.rvSavedCards get() = requireView().findViewById<RecyclerView>(R.id.rvSavedCards)
/**
 * Same ExpandableLayout type as the password section of guest sign-in.
 */
val Fragment.elNewCard get() = requireView().findViewById<ExpandableLayout>(R.id.elNewCard)
val Fragment.tvAddCardHeader get() = requireView().findViewById<View>(R.id.tvAddCardHeader)
/**
 * Card number, month, year and holder each come as an edit text paired with its TextInputLayout,
 * so text and layout are fetched separately.
 */
val Fragment.tetCardNumber get() = requireView().findViewById<TextInputEditText>(R.id.tetCardNumber)
val Fragment.tilCardNumber get() = requireView().findViewById<TextInputLayout>(R.id.tilCardNumber)
val Fragment.cardIconView get() = requireView().findViewById<ImageView>(R.id.cardIconView)
val Fragment.tieMonth get() = requireView().findViewById<TextInputEditText>(R.id.tieMonth)
val Fragment.tilMonth get() = requireView().findViewById<TextInputLayout>(R.id.tilMonth)
val Fragment.tieYear get() = requireView().findViewById<TextInputEditText>(R.id.tieYear)
val Fragment.tilYear get() = requireView().findViewById<TextInputLayout>(R.id.tilYear)
val Fragment.tetCardHolder get() = requireView().findViewById<TextInputEditText>(R.id.tetCardHolder)
val Fragment.tilCardHolder get() = requireView().findViewById<TextInputLayout>(R.id.tilCardHolder)
val Fragment.newCvvLayout get() = requireView().findViewById<View>(R.id.newCvvLayout)
val Fragment.btnCheckout get() = requireView().findViewById<Button>(R.id.btnCheckout)
val Fragment.paymentContainer get() = requireView().findViewById<View>(R.id.paymentContainer)
