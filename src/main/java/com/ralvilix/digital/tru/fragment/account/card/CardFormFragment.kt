/*
 * Shows a form for adding a payment card and submits it through an embedded WebView. Typing the
 * card number stores a card configuration, month and year come from list dialogs whose fragment
 * results fill those fields, and the save button checks each field in turn. A valid card goes to a
 * fragment-scoped view model for signing; the signed request it publishes is posted into the
 * WebView, whose client reports success or failure back here. The progress overlay appears when
 * that post starts and is hidden once the client reports. The activity-shared view model only
 * supplies the profile name that pre-fills the card holder field.
 */
package com.ralvilix.digital.tru.fragment.account.card

import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.BaseActivity
import com.ralvilix.core.base.UiError
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.account.card.model.CardType
import com.ralvilix.core.domain.account.model.Profile
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.common.components.SuccessDialog
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.common.model.Success
import com.ralvilix.core.utils.card.SaveCardWebClient
import com.ralvilix.core.utils.view.getValidCardNumber
import com.ralvilix.core.utils.view.getValidInput
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.initCardNumber
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.model.user.CardConfig
import com.ralvilix.digital.core.util.DateUtils
import com.ralvilix.digital.core.util.DeviceUtils
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.ButtonPrimaryAction
import com.ralvilix.digital.tru.component.CommonView
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import com.ralvilix.digital.tru.utilities.openAddressForm
import com.ralvilix.digital.tru.utilities.openConfirmationDialog
import com.ralvilix.digital.tru.utilities.openListDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val TAG = "CardFormFragment"

open class CardFormFragment(@LayoutRes layoutId: Int = R.layout.fragment_card_form) :
    FragmentWithAppBar(layoutId) {
    /**
     * Scoped to this fragment and used for the save flow: it receives getSignedCardData and
     * publishes saveCardRequest.
     */
    private val fragmentAccountViewModel: AccountViewModel by viewModel()
    /**
     * Shared with the host activity and read only for the profile, so the holder name comes from
     * data loaded outside this screen.
     */
    private val accountViewModel: AccountViewModel by sharedViewModel()
    /**
     * Set by the card number field's callback as the user types; validateBasicDetails reads it for
     * number checks and the card type.
     */
    private var cardConfig: CardConfig? = null
    override val willHandleProgress = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAppBarTitle(resources.getString(R.string.add_card))
        enableBackButton(true)
        initViews()
        subscribeData()
    }

    private fun initViews() {
        // initCardNumber gets the icon view and updateCardConfig, so the stored configuration
        // follows the digits entered.
        requireView().findViewById<TextInputEditText>(R.id.tetCardNumber).also {
            it.initCardNumber(requireView().findViewById<ImageView>(R.id.cardIconView), ::updateCardConfig)
        }
        requireView().findViewById<ButtonPrimaryAction>(R.id.btnSaveContinue).setOnClickListener {
            validateFields()
        }
        requireView().findViewById<TextInputEditText>(R.id.tieMonth).setOnClickListener {
            openMonthDialog()
        }
        requireView().findViewById<TextInputEditText>(R.id.tieYear).setOnClickListener {
            openYearDialog()
        }
        // The client calls onCardSaved with the outcome of the page loaded by the post in
        // subscribeData.
        requireView().findViewById<WebView>(R.id.webView).webViewClient =
            SaveCardWebClient(::onCardSaved)
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
    }

    private fun openMonthDialog() {
        val list = DateUtils.getMonthList().values.toList()
        findNavController().openListDialog(
            ListDialogModel(
                resources.getString(R.string.dob_month), list
            )
        )
        // Month and year both listen on "list-request", and registering again replaces the
        // listener for that key, so only the dialog opened last fills a field.
        setFragmentResultListener("list-request") { _, bundle ->
            val selectedMonth =
                "%02d".format(bundle.getInt("list-result").plus(1))
            requireView().findViewById<TextInputEditText>(R.id.tieMonth)
                .also {
                    requireView().findViewById<TextInputLayout>(R.id.tilMonth)
                        .error = null
                }
                .setText(selectedMonth)
        }
    }

    private fun openYearDialog() {
        val list = DateUtils.getYearList().map {
            it.toString()
        }.toList()
        findNavController().openListDialog(
            ListDialogModel(
                resources.getString(R.string.dob_year), list
            )
        )
        setFragmentResultListener("list-request") { _, bundle ->
            val resultIndex = bundle.getInt("list-result")
            // The result index points into the same string list shown in the dialog, so it maps
            // straight back to the year text.
            val selectedYear = list[resultIndex]
            requireView().findViewById<TextInputEditText>(R.id.tieYear)
                .also {
                    requireView().findViewById<TextInputLayout>(R.id.tilYear)
                        .error = null
                }
                .setText(selectedYear)
        }
    }

    private fun subscribeData() {
        // Pre-fills the holder name only when the profile has a full name; a null profile or name
        // leaves the field unchanged.
        accountViewModel.profile.observe(viewLifecycleOwner) { mProfile: Profile? ->
            mProfile?.contactDetails?.fullName?.let {
                requireView().findViewById<TextInputEditText>(R.id.tetCardHolder).setText(it)
            }
        }
        fragmentAccountViewModel.saveCardRequest.observe(viewLifecycleOwner) {
            Log.d(TAG, "subscribeData: ${it.requestUrl}")
            // The signed parameters are sent as the POST body; toByteArray encodes the string as
            // UTF-8.
            requireView().findViewById<WebView>(R.id.webView).postUrl(
                it.requestUrl,
                it.requestParams.toByteArray()
            )
            // Progress stays visible until onCardSaved runs and calls hideProgress.
            showProgress()
        }
    }

    override val willHandleError = true

    override fun showProgress() {
        requireView().findViewById<View>(R.id.progressLayoutCard).show()
        val baseActivity = requireActivity() as BaseActivity
        // CommonView wraps the activity and the overlay layout; onLoading(true) is paired with
        // onLoading(false) in hideProgress.
        CommonView(
            baseActivity,
            requireView().findViewById(R.id.progressLayoutCard)
        ).onLoading(true)
    }

    override fun hideProgress() {
        (requireActivity() as BaseActivity).let {
            CommonView(it, requireView().findViewById(R.id.progressLayoutCard)).onLoading(false)
        }
        requireView().findViewById<View>(R.id.progressLayoutCard).gone()
    }

    private fun updateCardConfig(cardConfig: CardConfig?) {
        this.cardConfig = cardConfig
    }

    /**
     * Checks fields in screen order and returns null at the first failure, so the user sees one
     * problem at a time. Each TextInputLayout is passed along with its field so the helper can set
     * the error on it.
     */
    protected fun validateBasicDetails(): Card? {
        val cardNumberTV = requireView().findViewById<TextInputEditText>(R.id.tetCardNumber)
        val cardNumberTIL = requireView().findViewById<TextInputLayout>(R.id.tilCardNumber)
        val cardNumber = cardNumberTV.getValidCardNumber(cardNumberTIL, cardConfig) ?: return null
        val monthTV = requireView().findViewById<TextInputEditText>(R.id.tieMonth)
        val monthTIL = requireView().findViewById<TextInputLayout>(R.id.tilMonth)
        val month = monthTV.getValidInput(monthTIL)
        if (month == null) {
            // A missing month reopens the month picker instead of leaving only an error message.
            requireView().findViewById<TextInputEditText>(R.id.tieMonth).performClick()
            return null
        }
        val yearTV = requireView().findViewById<TextInputEditText>(R.id.tieYear)
        val yearTIL = requireView().findViewById<TextInputLayout>(R.id.tilYear)
        val yearStr = yearTV.getValidInput(yearTIL)
        if (yearStr == null) {
            requireView().findViewById<TextInputEditText>(R.id.tieYear).performClick()
            return null
        }
        val cardHolderTV = requireView().findViewById<TextInputEditText>(R.id.tetCardHolder)
        val cardHolderTIL = requireView().findViewById<TextInputLayout>(R.id.tilCardHolder)
        val cardHolder = cardHolderTV.getValidInput(cardHolderTIL) ?: return null
        // The type string from the card configuration must match the name of a CardType constant,
        // because valueOf looks constants up by name.
        val cardType = CardType.valueOf(cardConfig!!.type)
        val cvv =
            requireView().findViewById<View>(R.id.newCvvLayout).findViewById<TextInputEditText>(R.id.newCvv).text.toString()
        // The CVV field sits inside a nested layout and has no TextInputLayout here, so a blank
        // value is reported with a snackbar.
        if (cvv.isBlank()) {
            Snackbar.make(requireView(), R.string.error_card_details_cvv, Snackbar.LENGTH_SHORT)
                .show()
            return null
        }
        // The first and fourth arguments are passed as empty strings; the rest come from the
        // checked fields.
        return Card(
            "",
            cardHolder,
            cardNumber,
            "",
            cardType,
            month,
            yearStr,
            cvv
        )
    }

    /**
     * Open so subclasses can change what happens after validation. When the card is valid, the
     * view model signs it and its saveCardRequest triggers the WebView post.
     */
    open fun validateFields() {
        val card = validateBasicDetails()
        if (card != null) {
            fragmentAccountViewModel.getSignedCardData(card)
            DeviceUtils(requireContext()).hideKeyboard()
        }
    }

    private fun onCardSaved(status: SaveCardWebClient.STATUS) {
        // Statuses other than SUCCESS and FAIL show nothing, but progress is still hidden below in
        // every case.
        when (status) {
            SaveCardWebClient.STATUS.SUCCESS -> {
                val success = Success(
                    getString(R.string.success_title), getString(R.string.success_card_subtitle)
                )
                // Closing the success dialog goes back through the activity, leaving the form.
                val dialog = SuccessDialog(requireContext(), success) { onBackPressed() }
                dialog.show()
            }
            SaveCardWebClient.STATUS.FAIL -> {
                Snackbar.make(
                    requireView(), getString(R.string.error_saving_card), Snackbar.LENGTH_LONG
                ).show()
            }
            else -> {
            }
        }
        hideProgress()
    }

    private fun onBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * A missing billing address opens the add-address prompt; any other error is shown as its
     * message.
     */
    override fun showError(error: UiError?) {
        super.showError(error)
        Log.d(TAG, "showError: ${error?.errorMessage}")
        // When errorMessage is null, the generic card-saving error text is shown instead.
        if (error?.errorCode == "NO_BILLING_ADDRESS") openNoAddressError()
        else Snackbar.make(requireView(), error?.errorMessage ?: getString(R.string.error_saving_card), Snackbar.LENGTH_LONG).show()
    }

    private fun openNoAddressError() {
        // The confirmation dialog is built from an Error whose second argument is -1, with the
        // add-address label and the billing-address message.
        findNavController().openConfirmationDialog(
            Error(
                resources.getString(R.string.error), -1, resources.getString(
                    R.string.add_address
                ), resources.getString(R.string.error_no_billing_address)
            )
        )
        setFragmentResultListener("confirmation-request") { _, bundle ->
            if (bundle.getBoolean("confirmation-result"))
                findNavController().openAddressForm(null)
        }
    }
}
