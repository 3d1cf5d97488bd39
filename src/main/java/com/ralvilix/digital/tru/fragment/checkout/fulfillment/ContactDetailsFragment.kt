/*
 * Collects contact details for the selected fulfillment option, either a store or a delivery
 * address, writes them into the current order and asks the order view model to update the
 * shipment. onViewCreated wires the buttons and calls subscribeData, which loads the profile into
 * the form and starts observing the order. A save click validates the form, sets isContactSet and
 * sends the order update. The next order emission sees the flag, clears it and opens payment. The
 * order must have been emitted at least once before a save click, because validateContactDetails
 * reads the lateinit order.
 */
package com.ralvilix.digital.tru.fragment.checkout.fulfillment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.ralvilix.core.base.BaseFragment
import com.ralvilix.core.domain.account.address.model.Address
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.order.analytics.OrderAnalyticsLogger
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.account.contact.components.ContactDetailsFormView
import com.ralvilix.core.presentation.account.viewmodel.AccountViewModel
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.core.utils.extension.empty
import com.ralvilix.core.utils.extension.safeGet
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.ButtonPrimaryAction
import com.ralvilix.digital.tru.fragment.checkout.CheckoutFragment
import com.ralvilix.digital.tru.fragment.checkout.CheckoutStepsViewModel
import com.ralvilix.digital.tru.utilities.openPay
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class ContactDetailsFragment : BaseFragment(R.layout.fragment_contact_details) {

    companion object {
        const val HD_SHIPPING_METHOD_KEY = "StandardDelivery"
    }

    /**
     * Both checkout view models are scoped to the CheckoutFragment that hosts the NavHostFragment,
     * so they are shared across checkout steps; the casts throw if this fragment is hosted
     * anywhere else.
     */
    private val checkoutStepsViewModel: CheckoutStepsViewModel by sharedViewModel(
        from = { (parentFragment as NavHostFragment).requireParentFragment() as CheckoutFragment }
    )
    private val accountViewModel: AccountViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner })
    private val orderViewModel: OrderViewModel by sharedViewModel(
        from = { (parentFragment as NavHostFragment).requireParentFragment() as CheckoutFragment }
    )

    /**
     * Links a save click to the order emission that follows it. The flag is cleared before
     * navigating, so later emissions of the same order do not open payment again.
     */
    private var isContactSet = false
    private lateinit var order: Order

    private val orderAnalyticsLogger: OrderAnalyticsLogger by inject { parametersOf(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        checkoutStepsViewModel.updateCheckoutStep(2)
        requireView().findViewById<ButtonPrimaryAction>(R.id.bSaveStore).setOnClickListener {
            validateContactDetails()
        }
        requireView().findViewById<TextView>(R.id.btnBackToDelivery)
            .setOnClickListener { findNavController().popBackStack() }
        subscribeData()
    }

    private fun subscribeData() {
        // Null profiles are ignored, which leaves whatever the form already shows.
        accountViewModel.profile.observe(viewLifecycleOwner) {
            if (it != null) {
                requireView().findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView)
                    .bindData(it.contactDetails)
            }
        }
        requireView().findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView).hideEmail()
        accountViewModel.getProfile()

        // Every emission refreshes the cached order that validateContactDetails edits and sends
        // back.
        orderViewModel.order.observe(viewLifecycleOwner) { order ->
            this.order = order
            if (isContactSet) {
                isContactSet = false
                // The pay type is reset to null before the payment screen opens.
                orderViewModel.setPayType(null)
                findNavController().openPay()
            }
        }
    }

    private fun validateContactDetails() {
        val contactDetails =
            requireView().findViewById<ContactDetailsFormView>(R.id.contactDetailsFormView)
                .validateFields()
        // validateFields returns null when the input is invalid, and nothing is saved in that
        // case.
        if (contactDetails != null) {
            // With no fulfillment type selected, the click does nothing.
            orderViewModel.fulfillmentType.value?.also { item ->
                var selectedAddressOrStoreName: String? = null
                val detail = item.details
                // For a Store, the contacts go onto the store's address, its name is kept for
                // analytics, and the shipping method is emptied. For an Address, the contacts go
                // onto the address and the method becomes StandardDelivery. Any other detail type
                // is saved unchanged.
                when (detail) {
                    is Store -> {
                        detail.address.contactDetails = contactDetails
                        selectedAddressOrStoreName = detail.name
                        item.shippingMethod = String.empty
                    }
                    is Address -> {
                        detail.contactDetails = contactDetails
                        item.shippingMethod = HD_SHIPPING_METHOD_KEY
                    }
                    else -> Unit
                }
                item.details = detail
                order.selectedFulfillmentType = item
                // The flag is set before the update call, so the resulting order emission will
                // navigate to payment.
                isContactSet = true
                // Only stores supply a name, and "NA" is logged whenever safeGet yields null.
                orderAnalyticsLogger.selectShippingInfo(order, selectedAddressOrStoreName.safeGet() ?: "NA")
                orderViewModel.updateOrderShipment(order)
            }
        }
    }

}
