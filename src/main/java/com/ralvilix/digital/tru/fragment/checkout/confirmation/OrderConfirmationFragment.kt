/*
 * Shows the confirmation screen for a just-placed order. On view creation it attaches its
 * observers, then hands the navigation argument's order to the shared OrderViewModel; that view
 * model's order LiveData fills in the message, number, date, payment, fulfillment, summary,
 * shipment list and home-delivery contact. It also clears the basket badge, logs the confirmation
 * and may start an in-app review flow. Both view models are scoped to the hosting activity, so
 * their state is shared with other screens in that activity.
 */
package com.ralvilix.digital.tru.fragment.checkout.confirmation

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import bolts.Task
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.presentation.MenuItemBadgeManager
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.core.presentation.order.adapters.OrderProductsAdapter
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.core.utils.DateUtils
import com.ralvilix.core.utils.logger.EventLogger
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.shipping.adapter.ShippingOrderProductsAdapter
import com.ralvilix.digital.tru.utilities.openStoreLocator
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.fragment_order_confirmation.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class OrderConfirmationFragment : FragmentWithAppBar(R.layout.fragment_order_confirmation) {
    private val menuItemBadgeManager: MenuItemBadgeManager by inject()
    /**
     * The adapter is resolved through Koin with this fragment passed in as its parameter.
     */
    private val orderItemAdapter: OrderProductsAdapter by inject() { parametersOf(this) }
    private val eventLogger: EventLogger by inject { parametersOf(this) }
    /**
     * Activity-scoped, so this is the same instance other fragments of the activity use; the cast
     * runs lazily on first access.
     */
    private val orderViewModel: OrderViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner })
    private val args: OrderConfirmationFragmentArgs by navArgs()

    private val configViewModel: ConfigViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner })

    /**
     * Reassigned on every order emission; reading it before the first emission throws.
     */
    lateinit var shippingOrderProductsAdapter : ShippingOrderProductsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        enableBackButton(true, R.drawable.ic_close)
        this.onNavigationClick(true)

        setAppBarTitle(resources.getString(R.string.order_confirmed))

        // Observers are attached before the order is set, so the order posted next reaches the
        // bindings.
        subscribeData()
        orderViewModel.setOrderDetails(args.order)
        menuItemBadgeManager.updateCounter(MenuItemBadgeManager.Action.BASKET_EMPTY)
        eventLogger.orderConfirmed(args.order)

        // The eligibility result comes back through the isEligibleForAppReview observer registered
        // in subscribeData.
        if (orderViewModel.shouldLaunchAppReview()){
            orderViewModel.checkIfEligibleForAppReview(resources.getString(R.string.locale_ae))
        }
    }

    /**
     * The close icon finishes the whole hosting activity with RESULT_OK, not just this fragment.
     */
    override fun onNavClicked() {
        requireActivity().apply{
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun subscribeData() {
        configViewModel.configuration.observe(viewLifecycleOwner) {

            // Nested inside the configuration observer, so order bindings start only after
            // configuration has emitted at least once.
            orderViewModel.order.observe(viewLifecycleOwner) {
                confirmationMessage.text = Formatter.buildMultipleSpannedString(
                    requireContext(),
                    resources.getString(R.string.order_confirmation_subtitle),
                    SpanWord(
                        it.email,
                        font = R.font.primary_bold
                    )
                )
                orderNo.setValue(it.orderNo)

                orderDate.setValue(DateUtils.getDateFormatted(it.orderDate))

                val selectedPaymentType = it.selectedPaymentType
                // With no selected payment type, the payment section is hidden instead of bound.
                selectedPaymentType?.let { payment ->
                    paymentDetailView.bindData(payment)
                    paymentDetailView.show()
                } ?: run {
                    paymentDetailView.gone()
                }


                val fulfillmentType = it.selectedFulfillmentType
                fulfillmentDetailView.bindData(fulfillmentType, ::openStoreInMap)
                summaryBreakdownView.bindData(it, 0.0)
                // A new adapter is built each time, using the shipment list the view model derives
                // from this order.
                shippingOrderProductsAdapter = ShippingOrderProductsAdapter(orderViewModel.setOrderShipmentList(it))
                with(orderShipppingList) {
                    layoutManager = LinearLayoutManager(this@OrderConfirmationFragment.context)
                    adapter = shippingOrderProductsAdapter
                }
                // Contact rows are shown only for HD fulfillment whose details are an Address;
                // otherwise they keep their layout state.
                if (it.selectedFulfillmentType == FulfillmentType.HD){
                    val address = it.selectedFulfillmentType!!.details
                    if (address is Address){
                        deliveryDetailsTitle.show()
                        tvContactNameOc.show()
                        tvContactNumberOc.show()
                        // The name prefers contactDetails.fullName over contactName, while the
                        // number prefers contactNumber over contactDetails.mobileNumber, so the
                        // fallbacks run in opposite directions.
                        tvContactNameOc.text = address.contactDetails?.fullName?: address.contactName
                        tvContactNumberOc.text = address.contactNumber?: address.contactDetails?.mobileNumber
                    }
                }

                // Fails fast if the fragment is no longer attached
                requireActivity()
                // Purchase and confirmation events are logged only when getNameForAnalytics
                // returns non-null; that name is passed as both the first and second argument.
                getNameForAnalytics()?.let {
                    // The loyalty-earned value is always sent as "0" here.
                    val loyaltyEarnedDefaultValue = "0"
                    orderViewModel.logPurchaseEvent(loyaltyEarnedDefaultValue)
                    Task.delay(2000)
                    orderViewModel.logOrderConfirmationEvent(it, it, loyaltyEarnedDefaultValue)
                }
            }
        }


        // Each eligibility emission launches the review flow; the callback then logs that the user
        // reviewed.
        orderViewModel.isEligibleForAppReview().observe(viewLifecycleOwner) {
            orderViewModel.launchAppReview(requireActivity()) {
                Logger.d("OrderReview app reviewed by user")
                appAnalyticsLogger.logAppReviewEvent("app_reviewed")
            }
        }
    }

    /**
     * Passed to the fulfillment view as its store-click callback; it opens the store locator for
     * the given store.
     */
    private fun openStoreInMap(store: Store){
        findNavController().openStoreLocator(store)
    }

    companion object {
        const val LOYALTY_EARNED_DEFAULT_VALUE = "0"
    }
}
