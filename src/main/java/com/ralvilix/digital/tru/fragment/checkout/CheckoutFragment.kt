/*
 * Shows the secure-checkout screen by asking OrderViewModel for the current order when the
 * fragment is created, then binding each emitted order to a shipment list, a summary view, a
 * coupon view and the email field. A step indicator is inflated under the app bar and redrawn from
 * CheckoutStepsViewModel's progress flow, and the item list is hidden on step 2. Coupon apply and
 * remove actions from CouponView go back to OrderViewModel, whose coupon state redraws the coupon
 * view when it reports failure. A product-validation error opens a confirmation dialog and
 * finishes the activity once it answers, and other errors go to the base class.
 */
package com.ralvilix.digital.tru.fragment.checkout

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvilix.core.base.UiError
import com.ralvilix.core.domain.order.model.AppliedCoupon
import com.ralvilix.core.presentation.common.components.FragmentWithAppBar
import com.ralvilix.core.presentation.common.model.Error
import com.ralvilix.core.presentation.order.adapters.OrderProductsAdapter
import com.ralvilix.core.presentation.order.components.CouponView
import com.ralvilix.core.presentation.order.components.OrderSummaryView
import com.ralvilix.core.presentation.order.viewmodel.OrderViewModel
import com.ralvilix.core.utils.view.gone
import com.ralvilix.core.utils.view.show
import com.ralvilix.digital.tru.R
import com.ralvilix.digital.tru.fragment.bag.BasketFragment
import com.ralvilix.digital.tru.shipping.adapter.ShippingOrderProductsAdapter
import com.ralvilix.digital.tru.utilities.openConfirmationDialog

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CheckoutFragment : FragmentWithAppBar(R.layout.fragment_checkout) {

    private val orderViewModel: OrderViewModel by viewModel()
    internal val checkoutStepsViewModel: CheckoutStepsViewModel by viewModel()
    private val orderItemAdapter: OrderProductsAdapter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch starts here, so it runs once per fragment instance rather than on every view
        // recreation, and its result arrives through the order LiveData observed in subscribeData.
        orderViewModel.getCurrentOrder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableBackButton(true, R.drawable.ic_back)
        if(BasketFragment.isCheckoutTapped){
            BasketFragment.isCheckoutTapped = false
        }
        setAppBarTitle(resources.getString(R.string.secure_checkout))
        // The order matters because updateStep's collector reads the lateinit stepProgressView,
        // which would throw UninitializedPropertyAccessException if it were not inflated first.
        inflateStepProgress()
        updateStep()
        subscribeData()
    }

    /**
     * Inflated into the sub-toolbar container each time the fragment's view is created, so it needs
     * that view to exist by then. Later reads reuse it until the view is created again.
     */
    private lateinit var stepProgressView: View
    private fun inflateStepProgress() {
        // With a non-null root, View.inflate attaches the layout to subToolbar and returns that
        // root FrameLayout, so later findViewById calls search the whole container.
        stepProgressView = View.inflate(
            requireContext(),
            R.layout.checkout_step_progress,
            requireView().findViewById<FrameLayout>(R.id.subToolbar)
        )
    }
    private fun updateStep() {
        // The collector is bound to the view's lifecycle, so it is cancelled when the view is
        // destroyed and restarted by the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            checkoutStepsViewModel.checkoutProgress.collectLatest { it ->
                if(it.stepCount == 2){
                    requireView().findViewById<RecyclerView>(R.id.orderItemsView).gone()
                }else{
                    requireView().findViewById<RecyclerView>(R.id.orderItemsView).show()
                }

                // Integer division gives 1 → 33, 2 → 66 and 3 → 100.
                stepProgressView.findViewById<ProgressBar>(R.id.pbStepProgress).progress = it.stepCount * 100 / 3
                stepProgressView.findViewById<TextView>(R.id.tvStepCount).text = String.format(getString(R.string.checkout_step_of, it.stepCount.toString()))
                stepProgressView.findViewById<TextView>(R.id.tvStepTitle).text = getString(it.stepTitle)
            }
        }
    }

    private fun subscribeData() {
        // Every order emission builds a new adapter and layout manager and rebinds the summary,
        // coupon and email views.
        orderViewModel.order.observe(viewLifecycleOwner, { order->
            shippingOrderProductsAdapter = ShippingOrderProductsAdapter(orderViewModel.setOrderShipmentList(order), true)
            requireView().findViewById<RecyclerView>(R.id.orderItemsView).apply {
                layoutManager = LinearLayoutManager(this@CheckoutFragment.context)
                adapter = shippingOrderProductsAdapter
            }
            requireView().findViewById<OrderSummaryView>(R.id.orderSummaryView).bindData(order, 0.0)
            enableCouponCallBack(order.appliedCoupons)
            requireView().findViewById<TextView>(R.id.tvOrderEmail).text = order.email
        })
    }

    private fun enableCouponCallBack(appliedCoupons: List<AppliedCoupon>) {
        requireView().findViewById<CouponView>(R.id.couponView).setCoupon(appliedCoupons)


        // Successful coupon states are not drawn here. Only a failed state redraws the view, using
        // the applied coupons captured from the order that made this call.
        orderViewModel.coupon.observe(viewLifecycleOwner) { uiState ->
            if (!uiState.isSuccess) {
                requireView().findViewById<CouponView>(R.id.couponView).setCoupon(appliedCoupons, uiState)
            }
        }


        requireView().findViewById<CouponView>(R.id.couponView).enableCouponCallback(object  : CouponView.Callback{
            override fun apply(couponCode: String) {
                orderViewModel.applyCoupon(couponCode)
            }

            override fun remove(couponCode: String) {
                orderViewModel.removeCoupon(couponCode)
            }
        })
    }

    /**
     * This is assigned on each order emission, so reading it before the first order arrives
     * throws.
     */
    lateinit var shippingOrderProductsAdapter: ShippingOrderProductsAdapter

    override fun showError(error: UiError?) {
        // A null error throws here because of the non-null assertion.
        with(error!!) {
            when (errorCode) {
                "PRODUCT_VALIDATION_FAILED" -> {

                    findNavController().openConfirmationDialog(
                        Error(
                            "",
                            actionTitle = "OK",
                            subTitle = "We’re sorry but we’ve had to remove some items from your basket as they’re discontinued."
                        )
                    )
                    // When the dialog posts a result under this key, the hosting activity is
                    // finished and the bundle is ignored.
                    setFragmentResultListener("confirmation-request") { _, bundle ->
                        activity?.finish()
                    }
                }
                else -> super.showError(this)
            }
        }
    }

    override val willHandleError = true

    companion object {
        /**
         * This flag lives on the companion, so it is shared by every instance, and the code here
         * never reads or writes it.
         */
        var isOfflineProductFound: Boolean = false
    }
}
