/*
 * Shows the details of one order. The order passed in the navigation arguments is shown first,
 * then fresh details are requested from OrderViewModel, and the screen is redrawn each time its
 * LiveData emits. bindOrderData is the single place that fills every view from an Order and
 * reinstalls the click listeners, so both the first draw and each update go through it. Invoice
 * and tracking links, from the buttons or from the shipment list callbacks, all open one documents
 * destination tagged with an OrderDocumentType, or show a Snackbar when the URL is null or empty.
 */
package com.ralvilix.digital.tru.fragment.account.order

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.domain.city.store.model.Store
import com.ralvilix.core.domain.order.model.FulfillmentType
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.order.adapters.OrderProductsAdapter
import com.ralvilix.core.presentation.order.components.FulfillmentDetailView
import com.ralvilix.core.presentation.order.components.OrderProductView
import com.ralvilix.core.presentation.order.components.OrderRowView
import com.ralvilix.core.presentation.order.components.PaymentDetailView
import com.ralvilix.core.presentation.order.components.SummaryBreakdownView
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.core.utils.DateUtils
import com.ralvilix.core.utils.view.SingleClick
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.core.presentation.config.viewmodel.ConfigViewModel
import com.ralvilix.digital.core.util.Formatter
import com.ralvilix.digital.core.util.SpanWord
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.ButtonDefault
import com.ralvilix.digital.tru.component.OrderHistoryShippingView
import com.ralvilix.digital.tru.component.componentinterface.ShippingOrdersClickListener
import com.ralvilix.digital.tru.utilities.openStoreLocator
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OrderDetailFragment :
    FragmentWithAppBar(R.layout.fragment_order_detail),
    ShippingOrdersClickListener {

    /**
     * Koin builds the adapter with this fragment passed as its construction parameter.
     */
    private val orderItemAdapter: OrderProductsAdapter by inject() {
        parametersOf(this)
    }

    private val args: OrderDetailFragmentArgs by navArgs()
    private val orderViewModel: OrderViewModel by viewModel()
    /**
     * Scoped to the activity, so its configuration may have been loaded by another screen; it is
     * read only at bind time and never observed here.
     */
    private val configViewModel: ConfigViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton(true)
        // The title is the orderNoParam format string filled with two spans: the plain label and
        // the order number in the bold font.
        val title = SpanWord(resources.getString(R.string.orderNo), font = R.font.primary).let { spanWord ->
            SpanWord(args.order.orderNo, font = R.font.primary_bold).let {
                Formatter.buildMultipleSpannedString(requireContext(), resources.getString(R.string.orderNoParam), spanWord, it)
            }
        }
        setAppBarTitle(title)
        // The list view is built once per view with an empty item callback; later bindData calls
        // only supply the order.
        requireView().findViewById<OrderProductView>(R.id.orderItemsView).build(orderItemAdapter) {

        }
        // Binding the argument copy first fills the screen before the fetch returns; subscribeData
        // then overwrites it with the fetched order.
        bindOrderData(args.order)
        subscribeData()
    }

    private fun subscribeData() {
        // The fetch starts again every time the view is recreated, for example when coming back
        // from the documents screen.
        orderViewModel.getOrderDetails(args.order.orderNo)
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and no view
        // lookups run on a dead view.
        orderViewModel.order.observe(viewLifecycleOwner, object : Observer<Order> {
            override fun onChanged(order: Order) {
                bindOrderData(order)
            }
        })
    }

    /**
     * Runs once for the argument order and again for each emission, replacing every value and
     * listener, so it must stay repeatable. Text colour and tint are chosen separately from the
     * lowercased status: "Completed" gives white on green, "Delivered" black on green, "Cancelled"
     * white on red, anything else black on yellow.
     */
    private fun bindOrderData(order: Order) {
        requireView().findViewById<TextView>(R.id.orderStatus).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                when (order.orderStatus.lowercase()) {
                    "completed", "cancelled" -> R.color.white
                    else -> R.color.black
                }
            )
        )
        requireView().findViewById<TextView>(R.id.orderStatus).backgroundTintList =
            ContextCompat.getColorStateList(
                requireContext(),
                when (order.orderStatus.lowercase()) {
                    "completed", "delivered" -> R.color.green_tru
                    "cancelled" -> R.color.red_tru
                    else -> R.color.yellow
                }
            )

        // Only home delivery shows the timeline and its separator; every other fulfillment type
        // hides both.
        when (order.selectedFulfillmentType) {
            FulfillmentType.HD -> {
                requireView().findViewById<View>(R.id.homeDeliveryTimeline).show()
                requireView().findViewById<View>(R.id.hdSeparator).show()
            }

            else -> {
                requireView().findViewById<View>(R.id.homeDeliveryTimeline).gone()
                requireView().findViewById<View>(R.id.hdSeparator).gone()
            }
        }
        requireView().findViewById<OrderRowView>(R.id.orderDate).setValue(
            DateUtils.getDateFormatted(order.orderDate))
        requireView().findViewById<OrderRowView>(R.id.orderTotal).setValue(
            Formatter(requireContext()).getTotalPrice(order.orderTotal))
        requireView().findViewById<TextView>(R.id.tvOrderEmail).text = order.email
        requireView().findViewById<TextView>(R.id.orderStatus).text = order.orderStatus
        requireView().findViewById<OrderProductView>(R.id.orderItemsView).bindData(order)
        // If the shared configuration has not loaded yet, the burn ratio falls back to 0.0.
        requireView().findViewById<SummaryBreakdownView>(R.id.summaryBreakdownView).bindData(order, configViewModel.configuration.value?.loyaltyBurnRatio ?: 0.0)
        // With no payment type, the payment panel is removed from the layout instead of showing
        // stale data.
        order.selectedPaymentType?.let {
            requireView().findViewById<PaymentDetailView>(R.id.paymentDetailView).bindData(it)
            requireView().findViewById<PaymentDetailView>(R.id.paymentDetailView).show()
        } ?: kotlin.run {
            requireView().findViewById<PaymentDetailView>(R.id.paymentDetailView).gone()
        }
        // A method reference is passed so that the view can open the store locator without knowing
        // about navigation.
        requireView().findViewById<FulfillmentDetailView>(R.id.fulfillmentDetailView).bindData(
            order.selectedFulfillmentType,
            ::openStoreInMap
        )

        // The listener captures the order from this bind; a later bind replaces it, so a click
        // uses the URLs of the latest order. A null or empty URL shows a hardcoded message.
        requireView().findViewById<ButtonDefault>(R.id.btnInvoice).setOnClickListener(object : SingleClick() {
            override fun singleClick(v: View) {
                val invoiceUrl = order.invoiceUrl.takeIf { !it.isNullOrEmpty() }
                if (invoiceUrl != null) {
                    val action = OrderDetailFragmentDirections.orderDetailsToDocs(OrderDocumentType.INVOICE, invoiceUrl)
                    findNavController().navigate(action)
                } else {
                    Snackbar.make(requireView(), "Invoice details are not available yet", Snackbar.LENGTH_LONG).show()
                }
            }
        })
        requireView().findViewById<ButtonDefault>(R.id.btnTrackOrder).setOnClickListener(object :SingleClick() {
            override fun singleClick(v: View) {
                val orderTrackingUrl = order.orderTrackingUrl.takeIf { !it.isNullOrEmpty() }
                if (orderTrackingUrl != null) {
                    val action = OrderDetailFragmentDirections.orderDetailsToDocs(OrderDocumentType.TRACKING, orderTrackingUrl)
                    findNavController().navigate(action)
                } else {
                    Snackbar.make(requireView(), "Tracking details are not available yet", Snackbar.LENGTH_LONG).show()
                }
            }
        })
        // Registers this fragment as the shipment callback target, and then fills the list with
        // the pairs that the view model builds from the order.
        requireView().findViewById<OrderHistoryShippingView>(R.id.orderShipppingList ).build(this@OrderDetailFragment)
        requireView().findViewById<OrderHistoryShippingView>(R.id.orderShipppingList ).submitList(orderViewModel.setOrderShipmentPairList(order))

    }

    private fun openStoreInMap(store: Store) {
        findNavController().openStoreLocator(store)
    }

    /**
     * Same null-or-empty check as the track button, but the message comes from a string resource.
     */
    override fun onTrackShipmentClicked(trackingUrl: String) {
        val url = trackingUrl.takeIf { !it.isNullOrEmpty() }
        if (url != null) {
            val action = OrderDetailFragmentDirections.orderDetailsToDocs(OrderDocumentType.TRACKING, url)
            findNavController().navigate(action)
        } else {
            Snackbar.make(requireView(), getString(R.string.tracking_details_not_available), Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Mirrors onTrackShipmentClicked, using the invoice document type and the invoice message.
     */
    override fun onViewInvoiceClicked(invoiceUrl: String) {
        val url = invoiceUrl.takeIf { !it.isNullOrEmpty() }
        if (url != null) {
            val action = OrderDetailFragmentDirections.orderDetailsToDocs(OrderDocumentType.INVOICE, url)
            findNavController().navigate(action)
        } else {
            Snackbar.make(requireView(), getString(R.string.invoice_details_not_available), Snackbar.LENGTH_LONG).show()
        }
    }
}
