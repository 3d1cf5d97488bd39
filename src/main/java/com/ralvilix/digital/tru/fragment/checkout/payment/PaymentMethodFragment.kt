/*
 * Runs the payment step of checkout, where the user picks cash on delivery or a card, either saved
 * or typed into the new-card form, and payment is then started. The radio buttons, the saved-card
 * list and the form write into selectedPaymentType and card. validatePaymentMethod reads them,
 * builds a new card if needed and calls initPayment, which stores the type on the shared order
 * view model and asks placeOrderViewModel to initialise. The isPayInitialized observer then
 * submits COD or opens the secure card screen, and a placed order opens the confirmation screen.
 * The order and step view models are shared with the enclosing CheckoutFragment, which is reached
 * through the parent NavHostFragment.
 */
package com.ralvilix.digital.tru.fragment.checkout.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.account.card.model.Card
import com.ralvilix.core.domain.account.card.model.CardType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.domain.order.model.PaymentType
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.core.presentation.order.payment.viewmodel.PaymentViewModel
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.core.presentation.shop.components.ExpansionLayoutState
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.getValidCardNumber
import com.ralvilix.core.utils.view.getValidInput
import com.ralvilix.core.utils.view.initCardNumber
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.model.user.CardConfig
import com.ralvilix.digital.core.util.DateUtils
import com.ralvilix.digital.core.util.DeviceUtils
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.checkout.CheckoutFragment
import com.ralvilix.digital.tru.fragment.checkout.CheckoutFragmentDirections
import com.ralvilix.digital.tru.fragment.checkout.CheckoutStepsViewModel
import com.ralvilix.digital.tru.fragment.common.ListDialogModel
import com.ralvilix.digital.tru.utilities.openConfirmationDialog
import com.ralvilix.digital.tru.utilities.openListDialog
import com.ralvilix.digital.tru.utilities.openOrderConfirmation
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_payment_method.*
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PaymentMethodFragment : BaseFragment(R.layout.fragment_payment_method) {

	/**
	 * The casts assume this fragment is hosted by a NavHostFragment whose parent is
	 * CheckoutFragment; any other hosting throws ClassCastException on first access.
	 */
	private val checkoutStepsViewModel: CheckoutStepsViewModel by lazy {
		getSharedViewModel(from = {
			(parentFragment as NavHostFragment).requireParentFragment() as CheckoutFragment
		})
	}

	val configViewModel: ConfigViewModel by lazy {
		getViewModel()
	}

	val accountViewModel: AccountViewModel by lazy {
		// Scoped to the activity, so the saved cards and profile observed here are shared with the
		// activity's other fragments.
		getSharedViewModel(from = { activity as ViewModelStoreOwner })
	}

	val paymentViewModel: PaymentViewModel by lazy {
		getViewModel()
	}

	private val orderViewModel: OrderViewModel by lazy {
		getSharedViewModel(from = {
			(parentFragment as NavHostFragment).requireParentFragment() as CheckoutFragment
		})
	}
	
	private val placeOrderViewModel: PaymentViewModel by lazy {
		getViewModel()
	}

	/**
	 * Null means nothing is chosen yet, which validatePaymentMethod reports with a snackbar.
	 */
	private var selectedPaymentType: PaymentType? = null

	var card: Card? = null

	/**
	 * Set by the order observer and read by initPayment for event logging, so a checkout tap
	 * before the first order emission throws UninitializedPropertyAccessException.
	 */
	lateinit var currentOrder: Order
	lateinit var availablePayTypes: List<PaymentType>

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initViews()
		checkoutStepsViewModel.updateCheckoutStep(3)
		subscribeData()
	}

	private fun initViews() {
		tieMonth.setOnClickListener { openMonthDialog() }
		tieYear.setOnClickListener { openYearDialog() }

		// The isPressed check makes each listener react only to user taps, so the programmatic
		// unchecking done by the other button's listener does not fire it back.
		rbPayCOD.setOnCheckedChangeListener { compoundButton, isChecked ->
			if (compoundButton.isPressed && isChecked) {
				rbPayCard.isChecked = false
				selectedPaymentType = PaymentType.COD
				rvSavedCards.gone()
				llAddCard.gone()
				elNewCard.collapse()
			}
		}
		rbPayCard.setOnCheckedChangeListener { compoundButton, isChecked ->
			if (compoundButton.isPressed && isChecked) {
				rbPayCOD.isChecked = false
				rvSavedCards.show()
				llAddCard.show()
				selectedPaymentType = PaymentType.CreditCard
				// The callback keeps cardConfig in step with the typed number, and
				// validateBasicDetails needs that config to build a Card.
				tetCardNumber.initCardNumber(cardIconView, ::updateCardConfig)
			}
		}
		// Toggling the form drops any saved-card choice, so validation builds the card from the
		// form instead.
		tvAddCardHeader.setOnClickListener {
			elNewCard.toggle()
			card = null
			onCardSelected()
		}
		(parentFragment as? NavHostFragment)?.requireParentFragment()
			?.let { fragment -> (fragment as CheckoutFragment).shippingOrderProductsAdapter.updateOrderNotesVisibility(false) }

		btnCheckout.setOnClickListener { validatePaymentMethod() }
	}

	/**
	 * Must be non-null by the time validateBasicDetails builds a Card, because it is read there
	 * with !!.
	 */
	private var cardConfig: CardConfig? = null
	fun updateCardConfig(config: CardConfig?) {
		cardConfig = config
	}

	private fun openMonthDialog() {
		val monthValues = DateUtils.getMonthList().values.toList()
		findNavController().openListDialog(
			ListDialogModel(
				title = resources.getString(R.string.dob_month),
				list = monthValues,
			)
		)
		// Month and year share the "list-request" key, so each call replaces the previous listener
		// and the last dialog opened gets the result; index 0 becomes "01", index 11 becomes "12".
		setFragmentResultListener("list-request") { _, bundle ->
			val index = bundle.getInt("list-result")
			tilMonth.error = null
			tieMonth.setText(String.format("%02d", (index + 1)))
		}
	}

	private fun openYearDialog() {
		val years = DateUtils.getYearList().map { it.toString() }
		findNavController().openListDialog(
			ListDialogModel(
				title = resources.getString(R.string.dob_year),
				list = years,
			)
		)
		setFragmentResultListener("list-request") { _, bundle ->
			val index = bundle.getInt("list-result")
			tilYear.error = null
			tieYear.setText(years[index])
		}
	}

	
	private fun subscribeData() {
		// A new adapter is created and attached on every emission of the card list.
		accountViewModel.cardList.observe(viewLifecycleOwner) { cards ->
			if (cards.isNullOrEmpty()) {
				rvSavedCards.gone()
			} else {

				val savedCardsAdapter = SavedCardsAdapter(object : SavedCardsActions {
					override fun onCardSelect(card: Card?, position: Int) {
						elNewCard.collapse()
						this@PaymentMethodFragment.card = card
						onCardSelected()
					}
				})
				rvSavedCards.layoutManager = LinearLayoutManager(context)
				rvSavedCards.setHasFixedSize(false)
				rvSavedCards.adapter = savedCardsAdapter
				savedCardsAdapter.submitCards(cards)
			}
		}

		accountViewModel.profile.observe(viewLifecycleOwner) {
			it?.contactDetails?.fullName?.let { fullName ->
				tetCardHolder.setText(fullName)
			}
		}

		orderViewModel.paymentType.observe(viewLifecycleOwner) {
		}

		orderViewModel.order.observe(viewLifecycleOwner) { order ->
			currentOrder = order

			configViewModel.configuration.observe(viewLifecycleOwner) { config ->


				availablePayTypes = when (order.selectedFulfillmentType) {
					// valueOf throws IllegalArgumentException for any configured string that is
					// not a PaymentType constant name.
					FulfillmentType.HD -> config.availableHDPayments.map { PaymentType.valueOf(it) }
					FulfillmentType.CNC -> config.availableCNCPayments.map { PaymentType.valueOf(it) }
					else -> listOf()
				}

				paymentViewModel.paymentTypes.observe(viewLifecycleOwner) {
					// Keeps the server's types that the fulfilment config also allows; with config
					// [COD, CreditCard] and server [CreditCard], only the card layout is shown.
					availablePayTypes = it.filter { availablePayTypes.contains(it) }


					// Layouts are only shown here, never hidden, so a disallowed method keeps the
					// visibility set by the layout XML.
					if (availablePayTypes.contains(PaymentType.COD)) {
						cncLayout.show()
					}

					if (availablePayTypes.contains(PaymentType.CreditCard)) {
						creditCardLayout.show()
						// Saved cards are fetched only when card payment is allowed; the cardList
						// observer fills the list.
						accountViewModel.getSavedCards()
					}
				}


				// Fetches only once. The paymentTypes observer above applies the result.
				if (paymentViewModel.paymentTypes.value == null) {
					paymentViewModel.getPayTypes()
				}

			}
		}


		// The type is read from the shared order view model that initPayment just set: COD is
		// submitted at once, a card goes to the secure card screen, and false or any other type
		// shows the error dialog.
		placeOrderViewModel.isPayInitialized.observe(viewLifecycleOwner) { isInitialized ->
			if (isInitialized) {
				when (orderViewModel.paymentType.value) {
					PaymentType.COD -> {
						Logger.d("paymentLog COD submit COD")
						placeOrderViewModel.submitCOD()
						orderViewModel.initAppReview()
					}
					PaymentType.CreditCard -> {
						getCardSignedData()
						orderViewModel.initAppReview()

					}
					else -> onError()
				}
			} else {
				onError()
			}
		}

		placeOrderViewModel.order.observe(viewLifecycleOwner) {
			Logger.d("paymentLog launching order confirmation ")
			openOrderConfirmation(it)
		}

		// validatePaymentMethod's setPayType(null) reaches this observer and clears card.
		orderViewModel.paymentType.observe(viewLifecycleOwner) {
			this.card = if (it == PaymentType.CreditCard) it?.details as Card? else null
		}
	}

	/**
	 * A card payment without details needs the new-card form expanded, and it goes to initPayment
	 * only when the entered CVV is non-blank; any other type is sent as COD.
	 */
	private fun validatePaymentMethod() {
		selectedPaymentType?.let {
			when (it) {
				PaymentType.CreditCard -> {
					// Null details means no saved card is selected, so the card must come from the
					// form.
					if (it.details == null) {
						if (elNewCard.state == ExpansionLayoutState.EXPANDED) {
							val enteredCard = validateBasicDetails()
							card = enteredCard
							onCardSelected()
							// A null result from validateBasicDetails ends validation here with no
							// snackbar.
							enteredCard?.let { newlyEnteredCard ->
								newlyEnteredCard.cvv = newCvvLayout.findViewById<TextInputEditText>(R.id.newCvv).text.toString()
								card = newlyEnteredCard
								onCardSelected()
								if (newlyEnteredCard.cvv.isNullOrBlank()) {
									card = null
									onCardSelected()
									Snackbar.make(paymentContainer, R.string.error_card_details_cvv, Snackbar.LENGTH_SHORT).show()
								} else {
									it.details = newlyEnteredCard
									initPayment(it)
								}
							}
						} else {
							Snackbar.make(paymentContainer, R.string.error_card_details, Snackbar.LENGTH_SHORT).show()
						}
					} else {
						// A saved card still needs a CVV before payment can start.
						if ((it.details as Card).cvv.isNullOrBlank()) {
							Snackbar.make(paymentContainer, R.string.error_card_details_cvv, Snackbar.LENGTH_SHORT).show()
							orderViewModel.setPayType(null)
						} else {
							initPayment(it)
						}
					}

				}

				else -> initPayment(PaymentType.COD)
			}
		} ?: run {
			Snackbar.make(paymentContainer, R.string.error_no_pay_method, Snackbar.LENGTH_SHORT).show()
		}
	}

	private fun initPayment(paymentType: PaymentType) {
		orderViewModel.setPayType(paymentType)
		// A zero or missing total sends an empty list, for example total 0.0 gives [] and total
		// 12.5 gives [paymentType].
		val payments = if (isZeroOrder()) arrayListOf<PaymentType>() else arrayListOf(paymentType)
		Logger.d("paymentLog called initPayMethod ")
		placeOrderViewModel.initPayMethod(payments)
		if (paymentType == PaymentType.COD) {
			appAnalyticsLogger.setPaymentMethod("COD")
		} else {
			appAnalyticsLogger.setPaymentMethod("CreditCard")
		}
		orderEventLogger.selectPaymentInfo(currentOrder, paymentType)
	}

	/**
	 * Always sets CreditCard, even when card is null, so a cleared card leaves a card type with no
	 * details.
	 */
	fun onCardSelected() {
		selectedPaymentType = PaymentType.CreditCard
		// PaymentType is an enum, since valueOf is called on it, so details lives on the one
		// constant and every holder of PaymentType.CreditCard sees this card.
		selectedPaymentType?.details = card
	}

	/**
	 * A null order or null total counts as 0.0, which makes it a zero order.
	 */
	private fun isZeroOrder(): Boolean = (orderViewModel.order.value?.orderTotalToPay ?: 0.0) <= 0.0

	/**
	 * Navigates only when both a card and an order id exist. It uses the grandparent's controller
	 * because the action belongs to CheckoutFragmentDirections.
	 */
	private fun getCardSignedData() {
		card?.let { cardData ->
			orderViewModel.order.value?.id?.let { orderId ->
				val action = CheckoutFragmentDirections.actionCheckoutToSecureCardFragment(cardData, orderId, checkoutStepsViewModel.homeDeliveryMessage)
				parentFragment?.parentFragment?.findNavController()?.navigate(action)
			}
		}
	}

	private fun openOrderConfirmation(order: Order) {
		parentFragment?.parentFragment?.findNavController()?.openOrderConfirmation(order, checkoutStepsViewModel.homeDeliveryMessage)
	}

	/**
	 * With the default null message, the dialog shows only the title and the dismiss action.
	 */
	private fun onError(message: String? = null) {
		findNavController().openConfirmationDialog(Error(
			title = resources.getString(R.string.error),
			subTitle = message,
			actionTitle = resources.getString(R.string.dismiss)))
	}

	/**
	 * Fields are checked in order: card number, month, year and holder. A missing month or year
	 * reopens its picker through performClick, and the result is null unless every check passes.
	 */
	private fun validateBasicDetails(): Card? {
		DeviceUtils(requireContext()).hideKeyboard()
		val cardNumber = tetCardNumber.getValidCardNumber(tilCardNumber, cardConfig)
		var card: Card? = null
		if (cardNumber != null) {
			val month = tieMonth.getValidInput(tilMonth)
			if (month == null) {
				tieMonth.performClick()
			} else {
				val year = tieYear.getValidInput(tilYear)
				if (year == null) {
					tieYear.performClick()
				} else {
					val holderName = tetCardHolder.getValidInput(tilCardHolder)
					if (holderName != null) {
						// CardType.valueOf throws for a config type that is not a constant name,
						// and cardConfig!! throws if no config was set.
						card = Card("", holderName, cardNumber, "", CardType.valueOf(cardConfig!!.type), month, year)
					}
				}
			}
		}
		return card
	}


}
