/*
 * Runs a card payment inside a web view. It requests signed card data for the card in the
 * navigation arguments, posts that data to the returned URL, and reacts to status callbacks from
 * the web client. On success it asks the payment view model for the confirmed order by the
 * argument order id, and the observed order opens the confirmation screen along with the hdMessage
 * argument. On failure it shows a toast and goes back to checkout, and it shows and hides its own
 * progress layout.
 */
package com.ralvilix.digital.tru.fragment.checkout.payment

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ralvilix.core.base.BaseActivity
import com.ralvilix.core.domain.order.model.Order
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.order.payment.viewmodel.PaymentViewModel
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.core.utils.card.PayByCardWebClient
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.component.CommonView
import com.ralvilix.digital.tru.utilities.navigateSafe
import com.ralvilix.digital.tru.utilities.openOrderConfirmation
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SecureCardFragment : FragmentWithAppBar(R.layout.fragment_browser) {

    /**
     * Resolved on first use through requireView, so it must not be read before the view exists;
     * the id comes from the core module's resources, not this app's R.
     */
    private val progressLayout: View by lazy {
        requireView().findViewById<View>(com.ralvilix.digital.core.R.id.progressLayout)
    }

    private val placeOrderViewModel by viewModel<PaymentViewModel>()
    private val args by navArgs<SecureCardFragmentArgs>()
    private val orderViewModel by sharedViewModel<OrderViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton(true)
        setAppBarTitle(getString(R.string.secure_checkout))
        // The please-wait text is shown and the web view hidden while the signed card data is
        // still being fetched.
        requireView().findViewById<TextView>(R.id.tvPleaseWait)?.show()
        requireView().findViewById<WebView>(R.id.webView).gone()
        // The client reports page status through onPaymentUpdate, which drives the success, secure
        // and failure branches below.
        requireView().findViewById<WebView>(R.id.webView)
            .setWebViewClient(PayByCardWebClient(::onPaymentUpdate))
        // JavaScript is turned on here, before any page is posted, since the post happens only
        // once subscribeData receives the signed data.
        requireView().findViewById<WebView>(R.id.webView).settings.javaScriptEnabled = true
        subscribeData()
    }

    private fun subscribeData() {
        // Observers are tied to viewLifecycleOwner, so they stop with the view rather than with
        // the fragment.
        placeOrderViewModel.signedCardData.observe(viewLifecycleOwner) {
            // Post the signed card data to the payment page in the web view
            requireView().findViewById<WebView>(R.id.webView).postUrl(
                it.requestUrl,
                it.requestParams.toByteArray()
            )
        }
        // Starts the fetch for the card from the navigation arguments; its result arrives through
        // the signedCardData observer above.
        placeOrderViewModel.getSignedCardData(args.card)
        // getConfirmedOrder is called only from the success branch, and each order seen here
        // leaves this screen for the confirmation.
        placeOrderViewModel.order.observe(viewLifecycleOwner) {
            openOrderConfirmation(it)
        }
    }

    /**
     * Set to true because this fragment drives progressLayout through its own showProgress and
     * hideProgress overrides.
     */
    override val willHandleProgress: Boolean = true
    /**
     * Success fetches the confirmed order, Secure only hides progress, Failure returns to
     * checkout, and any other status is ignored.
     */
    private fun onPaymentUpdate(payStatus: PayByCardWebClient.PayStatus) {
        when (payStatus) {
            PayByCardWebClient.PayStatus.Success -> {
                requireView().findViewById<TextView>(R.id.tvPleaseWait)?.show()
                // The shared order view model starts the app review step before the confirmed
                // order is requested.
                orderViewModel.initAppReview()
                getConfirmedOrder()

            }

            PayByCardWebClient.PayStatus.Secure -> {
                hideProgress()
            }

            // Clears both the progress layout and the please-wait text before leaving, then
            // navigates to checkout with navigateSafe.
            PayByCardWebClient.PayStatus.Failure -> {
                hideProgress()
                requireView().findViewById<TextView>(R.id.tvPleaseWait)?.gone()
                Toast.makeText(requireContext(), "Payment Failed", Toast.LENGTH_LONG).show()
                findNavController().navigateSafe(SecureCardFragmentDirections.actionSecureCardFragmentToCheckout())
            }

            else -> {
            }
        }
    }

    private fun getConfirmedOrder() {
        placeOrderViewModel.getConfirmedOrder(args.orderId)
    }


    /**
     * The loading state is set only while an activity is attached; progressLayout visibility
     * changes either way.
     */
    override fun showProgress() {
        (activity as BaseActivity?)?.let {
            CommonView(it, progressLayout).onLoading(true)
        }
        progressLayout.show()
    }

    override fun hideProgress() {
        (activity as BaseActivity?)?.let {
            CommonView(it, progressLayout).onLoading(false)
        }
        progressLayout.gone()
    }

    /**
     * Uses the nullable view, so an order that arrives after the view is gone does nothing;
     * hdMessage may be null.
     */
    private fun openOrderConfirmation(order: Order) {
        view?.findNavController()?.openOrderConfirmation(order, args.hdMessage)

    }


    companion object {
        const val REQUEST_KEY = "response"
        const val RESULT_KEY = "secure_card"
    }
}
